package com.raldelix.djanguipay.ui.activity;

import n1.ClientView;

import s1.BaseActivity;

/**
 * Abstract BaseActivity that also implements ClientView and declares nothing of its own.
 */
public abstract class ClientActivity extends BaseActivity implements ClientView {
}
