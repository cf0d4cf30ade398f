package com.raldelix.djanguipay.ui.activity;

import base.BaseActivity;

/**
 * Abstract base for transaction screens; it adds nothing to BaseActivity itself.
 */
public abstract class TransactionActivity extends BaseActivity {
}
