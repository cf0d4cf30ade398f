package com.raldelix.djanguipay.ui.activity;

import n1.PersonView;

import s1.BaseActivity;

/**
 * Abstract BaseActivity that also implements PersonView and declares nothing itself.
 */
public abstract class PersonActivity extends BaseActivity implements PersonView {
}
