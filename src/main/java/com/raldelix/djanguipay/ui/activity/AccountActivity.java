package com.raldelix.djanguipay.ui.activity;

import base.BaseActivity;

import callback.AccountCallback;

/**
 * Abstract base pairing BaseActivity with the AccountCallback contract.
 */
public abstract class AccountActivity  extends BaseActivity implements AccountCallback {

}
