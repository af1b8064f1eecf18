package com.ali.mahzarpardaz;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 0x7f050021;

    public static int purple_200 = 0x7f05004c;

    public static int purple_500 = 0x7f05004d;

    public static int purple_700 = 0x7f05004e;

    public static int teal_200 = 0x7f05005b;

    public static int teal_700 = 0x7f05005c;

    public static int white = 0x7f050061;
  }

  public static final class drawable {
    private drawable() {}

    public static int bale = 0x7f070050;

    public static int cartype_1 = 0x7f070059;

    public static int cartype_10 = 0x7f07005a;

    public static int cartype_11 = 0x7f07005b;

    public static int cartype_12 = 0x7f07005c;

    public static int cartype_13 = 0x7f07005d;

    public static int cartype_14 = 0x7f07005e;

    public static int cartype_15 = 0x7f07005f;

    public static int cartype_16 = 0x7f070060;

    public static int cartype_2 = 0x7f070061;

    public static int cartype_3 = 0x7f070062;

    public static int cartype_4 = 0x7f070063;

    public static int cartype_5 = 0x7f070064;

    public static int cartype_6 = 0x7f070065;

    public static int cartype_7 = 0x7f070066;

    public static int cartype_8 = 0x7f070067;

    public static int cartype_9 = 0x7f070068;

    public static int eta = 0x7f070069;

    public static int ic_launcher_background = 0x7f070070;

    public static int ic_launcher_foreground = 0x7f070071;

    public static int ic_mahzar_background = 0x7f070072;

    public static int mahzar = 0x7f070073;

    public static int onboarding_2 = 0x7f070081;
  }

  public static final class font {
    private font() {}

    public static int bhoma = 0x7f080000;

    public static int iraniansans = 0x7f080001;

    public static int irannastaliq = 0x7f080002;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 0x7f0d0000;

    public static int ic_launcher_round = 0x7f0d0001;

    public static int ic_mahzar = 0x7f0d0002;

    public static int ic_mahzar_foreground = 0x7f0d0003;

    public static int ic_mahzar_round = 0x7f0d0004;
  }

  public static final class raw {
    private raw() {}

    public static int accounting = 0x7f0e0000;

    public static int buy = 0x7f0e0001;

    public static int clouds = 0x7f0e0002;

    public static int convert = 0x7f0e0003;

    public static int done = 0x7f0e0004;

    public static int home = 0x7f0e0005;

    public static int home_deal = 0x7f0e0006;

    public static int important = 0x7f0e0015;

    public static int information = 0x7f0e0007;

    public static int lawyer_team = 0x7f0e0008;

    public static int mail = 0x7f0e0009;

    public static int notary = 0x7f0e000a;

    public static int onboarding = 0x7f0e000b;

    public static int rainy = 0x7f0e000c;

    public static int rainy_heavy = 0x7f0e000d;

    public static int robot_support = 0x7f0e000e;

    public static int savari = 0x7f0e000f;

    public static int searching_car = 0x7f0e0010;

    public static int snow = 0x7f0e0011;

    public static int sunny = 0x7f0e0012;

    public static int telegram = 0x7f0e0013;

    public static int windy = 0x7f0e0014;
  }

  public static final class string {
    private string() {}

    public static int api_base_url = 0x7f0f0080;

    public static int app_name = 0x7f0f001e;

    public static int get_started = 0x7f0f002b;

    public static int next = 0x7f0f0071;

    public static int onboarding_description_1 = 0x7f0f0073;

    public static int onboarding_description_2 = 0x7f0f0074;

    public static int onboarding_description_3 = 0x7f0f0075;

    public static int onboarding_title_1 = 0x7f0f0076;

    public static int onboarding_title_2 = 0x7f0f0077;

    public static int onboarding_title_3 = 0x7f0f0078;

    public static int skip = 0x7f0f007d;
  }

  public static final class style {
    private style() {}

    public static int Theme_MahzarPardaz = 0x7f10010e;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f120000;

    public static int data_extraction_rules = 0x7f120001;

    public static int network_security_config = 0x7f120002;
  }
}
