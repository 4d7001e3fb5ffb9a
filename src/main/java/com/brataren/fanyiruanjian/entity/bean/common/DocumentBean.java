package com.brataren.fanyiruanjian.entity.bean.common;

/** A document to translate: its name and its type (the file extension). */
public class DocumentBean {
    private String fileName;
    private String fileType;

    public DocumentBean(String fileName, String fileType) {
        this.fileName = fileName;
        this.fileType = fileType;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileType() {
        return fileType;
    }
}
