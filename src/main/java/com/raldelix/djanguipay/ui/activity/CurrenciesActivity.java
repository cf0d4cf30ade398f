package com.raldelix.djanguipay.ui.activity;

import s1.BaseActivity;

/**
 * Abstract BaseActivity that declares nothing of its own.
 */
public abstract class CurrenciesActivity extends BaseActivity {
}
