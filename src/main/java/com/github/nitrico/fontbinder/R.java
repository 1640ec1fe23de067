package com.github.nitrico.fontbinder;

public final class R {
  public static final class id {
    public static final int dataBinding=0x7f110012;
    public static final int onAttachStateChangeListener=0x7f110019;
    public static final int onDateChanged=0x7f11001a;
    public static final int textWatcher=0x7f110024;
  }
}
