/*
 * Integer ids of data-binding variables; DataBinderMapperImpl maps them back to names.
 */
package com.garvanex.activity;

public class BR {
  public static final int _all = 0;
  public static final int post = 1;
  public static final int viewModel = 2;
  public static final int posts = 3;
}
