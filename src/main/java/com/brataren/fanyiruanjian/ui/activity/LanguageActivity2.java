package com.brataren.fanyiruanjian.ui.activity;

/**
 * The language picker of launchForResult2: the same picker as LanguageActivity.
 */
public class LanguageActivity2 extends LanguageActivity {
}
