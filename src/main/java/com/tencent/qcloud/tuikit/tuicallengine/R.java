package com.tencent.qcloud.tuikit.tuicallengine;

/** DO NOT MODIFY THIS FILE. */public final class R {

  private R() {
  }

  public static final class string {

    public static final int app_name = 0x7f10013a;

    public static final int tuicallengine_title_have_a_call_invitation = 0x7f100314;

    private string() {
    }
  }
}
