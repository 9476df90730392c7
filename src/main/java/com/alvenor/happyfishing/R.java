package com.alvenor.happyfishing;

public final class R {

	public static final class attr {

		public static final int color1 = 0x7f010000;

		public static final int color2 = 0x7f010001;

		public static final int color3 = 0x7f010002;
	}

	public static final class color {

		public static final int appcolor = 0x7f040007;

		public static final int appcolor_pressed = 0x7f040008;

		public static final int bg = 0x7f040000;

		public static final int black = 0x7f040002;

		public static final int gray = 0x7f040001;

		public static final int green = 0x7f04000b;

		public static final int linecolor = 0x7f040005;

		public static final int red_app = 0x7f040004;

		public static final int tb_munion_item_force = 0x7f04000d;

		public static final int tv_login_forget = 0x7f040009;

		public static final int tv_zong_bottom = 0x7f04000a;

		public static final int white = 0x7f040003;

		public static final int window = 0x7f040006;

		public static final int yellow = 0x7f04000c;

	}

	public static final class dimen {

		public static final int activity_horizontal_margin = 0x7f050000;

		public static final int activity_vertical_margin = 0x7f050001;

		public static final int default_circle_view_size = 0x7f050009;

		public static final int font_big = 0x7f050004;

		public static final int font_big_more = 0x7f050003;

		public static final int font_default = 0x7f050007;

		public static final int font_middle = 0x7f050005;

		public static final int font_small = 0x7f050006;

		public static final int font_small_top = 0x7f050008;

		public static final int title_status = 0x7f050002;

		public static final int x1 = 0x7f05000a;

		public static final int x10 = 0x7f050013;

		public static final int x100 = 0x7f05006d;

		public static final int x11 = 0x7f050014;

		public static final int x12 = 0x7f050015;

		public static final int x13 = 0x7f050016;

		public static final int x14 = 0x7f050017;

		public static final int x15 = 0x7f050018;

		public static final int x16 = 0x7f050019;

		public static final int x17 = 0x7f05001a;

		public static final int x18 = 0x7f05001b;

		public static final int x19 = 0x7f05001c;

		public static final int x2 = 0x7f05000b;

		public static final int x20 = 0x7f05001d;

		public static final int x21 = 0x7f05001e;

		public static final int x22 = 0x7f05001f;

		public static final int x23 = 0x7f050020;

		public static final int x24 = 0x7f050021;

		public static final int x25 = 0x7f050022;

		public static final int x26 = 0x7f050023;

		public static final int x27 = 0x7f050024;

		public static final int x28 = 0x7f050025;

		public static final int x29 = 0x7f050026;

		public static final int x3 = 0x7f05000c;

		public static final int x30 = 0x7f050027;

		public static final int x31 = 0x7f050028;

		public static final int x32 = 0x7f050029;

		public static final int x33 = 0x7f05002a;

		public static final int x34 = 0x7f05002b;

		public static final int x35 = 0x7f05002c;

		public static final int x36 = 0x7f05002d;

		public static final int x37 = 0x7f05002e;

		public static final int x38 = 0x7f05002f;

		public static final int x39 = 0x7f050030;

		public static final int x4 = 0x7f05000d;

		public static final int x40 = 0x7f050031;

		public static final int x41 = 0x7f050032;

		public static final int x42 = 0x7f050033;

		public static final int x43 = 0x7f050034;

		public static final int x44 = 0x7f050035;

		public static final int x45 = 0x7f050036;

		public static final int x46 = 0x7f050037;

		public static final int x47 = 0x7f050038;

		public static final int x48 = 0x7f050039;

		public static final int x49 = 0x7f05003a;

		public static final int x5 = 0x7f05000e;

		public static final int x50 = 0x7f05003b;

		public static final int x51 = 0x7f05003c;

		public static final int x52 = 0x7f05003d;

		public static final int x53 = 0x7f05003e;

		public static final int x54 = 0x7f05003f;

		public static final int x55 = 0x7f050040;

		public static final int x56 = 0x7f050041;

		public static final int x57 = 0x7f050042;

		public static final int x58 = 0x7f050043;

		public static final int x59 = 0x7f050044;

		public static final int x6 = 0x7f05000f;

		public static final int x60 = 0x7f050045;

		public static final int x61 = 0x7f050046;

		public static final int x62 = 0x7f050047;

		public static final int x63 = 0x7f050048;

		public static final int x64 = 0x7f050049;

		public static final int x65 = 0x7f05004a;

		public static final int x66 = 0x7f05004b;

		public static final int x67 = 0x7f05004c;

		public static final int x68 = 0x7f05004d;

		public static final int x69 = 0x7f05004e;

		public static final int x7 = 0x7f050010;

		public static final int x70 = 0x7f05004f;

		public static final int x71 = 0x7f050050;

		public static final int x72 = 0x7f050051;

		public static final int x73 = 0x7f050052;

		public static final int x74 = 0x7f050053;

		public static final int x75 = 0x7f050054;

		public static final int x76 = 0x7f050055;

		public static final int x77 = 0x7f050056;

		public static final int x78 = 0x7f050057;

		public static final int x79 = 0x7f050058;

		public static final int x8 = 0x7f050011;

		public static final int x80 = 0x7f050059;

		public static final int x81 = 0x7f05005a;

		public static final int x82 = 0x7f05005b;

		public static final int x83 = 0x7f05005c;

		public static final int x84 = 0x7f05005d;

		public static final int x85 = 0x7f05005e;

		public static final int x86 = 0x7f05005f;

		public static final int x87 = 0x7f050060;

		public static final int x88 = 0x7f050061;

		public static final int x89 = 0x7f050062;

		public static final int x9 = 0x7f050012;

		public static final int x90 = 0x7f050063;

		public static final int x91 = 0x7f050064;

		public static final int x92 = 0x7f050065;

		public static final int x93 = 0x7f050066;

		public static final int x94 = 0x7f050067;

		public static final int x95 = 0x7f050068;

		public static final int x96 = 0x7f050069;

		public static final int x97 = 0x7f05006a;

		public static final int x98 = 0x7f05006b;

		public static final int x99 = 0x7f05006c;

		public static final int y1 = 0x7f05006e;

		public static final int y10 = 0x7f050077;

		public static final int y100 = 0x7f0500d1;

		public static final int y11 = 0x7f050078;

		public static final int y12 = 0x7f050079;

		public static final int y13 = 0x7f05007a;

		public static final int y14 = 0x7f05007b;

		public static final int y15 = 0x7f05007c;

		public static final int y16 = 0x7f05007d;

		public static final int y17 = 0x7f05007e;

		public static final int y18 = 0x7f05007f;

		public static final int y19 = 0x7f050080;

		public static final int y2 = 0x7f05006f;

		public static final int y20 = 0x7f050081;

		public static final int y21 = 0x7f050082;

		public static final int y22 = 0x7f050083;

		public static final int y23 = 0x7f050084;

		public static final int y24 = 0x7f050085;

		public static final int y25 = 0x7f050086;

		public static final int y26 = 0x7f050087;

		public static final int y27 = 0x7f050088;

		public static final int y28 = 0x7f050089;

		public static final int y29 = 0x7f05008a;

		public static final int y3 = 0x7f050070;

		public static final int y30 = 0x7f05008b;

		public static final int y31 = 0x7f05008c;

		public static final int y32 = 0x7f05008d;

		public static final int y33 = 0x7f05008e;

		public static final int y34 = 0x7f05008f;

		public static final int y35 = 0x7f050090;

		public static final int y36 = 0x7f050091;

		public static final int y37 = 0x7f050092;

		public static final int y38 = 0x7f050093;

		public static final int y39 = 0x7f050094;

		public static final int y4 = 0x7f050071;

		public static final int y40 = 0x7f050095;

		public static final int y41 = 0x7f050096;

		public static final int y42 = 0x7f050097;

		public static final int y43 = 0x7f050098;

		public static final int y44 = 0x7f050099;

		public static final int y45 = 0x7f05009a;

		public static final int y46 = 0x7f05009b;

		public static final int y47 = 0x7f05009c;

		public static final int y48 = 0x7f05009d;

		public static final int y49 = 0x7f05009e;

		public static final int y5 = 0x7f050072;

		public static final int y50 = 0x7f05009f;

		public static final int y51 = 0x7f0500a0;

		public static final int y52 = 0x7f0500a1;

		public static final int y53 = 0x7f0500a2;

		public static final int y54 = 0x7f0500a3;

		public static final int y55 = 0x7f0500a4;

		public static final int y56 = 0x7f0500a5;

		public static final int y57 = 0x7f0500a6;

		public static final int y58 = 0x7f0500a7;

		public static final int y59 = 0x7f0500a8;

		public static final int y6 = 0x7f050073;

		public static final int y60 = 0x7f0500a9;

		public static final int y61 = 0x7f0500aa;

		public static final int y62 = 0x7f0500ab;

		public static final int y63 = 0x7f0500ac;

		public static final int y64 = 0x7f0500ad;

		public static final int y65 = 0x7f0500ae;

		public static final int y66 = 0x7f0500af;

		public static final int y67 = 0x7f0500b0;

		public static final int y68 = 0x7f0500b1;

		public static final int y69 = 0x7f0500b2;

		public static final int y7 = 0x7f050074;

		public static final int y70 = 0x7f0500b3;

		public static final int y71 = 0x7f0500b4;

		public static final int y72 = 0x7f0500b5;

		public static final int y73 = 0x7f0500b6;

		public static final int y74 = 0x7f0500b7;

		public static final int y75 = 0x7f0500b8;

		public static final int y76 = 0x7f0500b9;

		public static final int y77 = 0x7f0500ba;

		public static final int y78 = 0x7f0500bb;

		public static final int y79 = 0x7f0500bc;

		public static final int y8 = 0x7f050075;

		public static final int y80 = 0x7f0500bd;

		public static final int y81 = 0x7f0500be;

		public static final int y82 = 0x7f0500bf;

		public static final int y83 = 0x7f0500c0;

		public static final int y84 = 0x7f0500c1;

		public static final int y85 = 0x7f0500c2;

		public static final int y86 = 0x7f0500c3;

		public static final int y87 = 0x7f0500c4;

		public static final int y88 = 0x7f0500c5;

		public static final int y89 = 0x7f0500c6;

		public static final int y9 = 0x7f050076;

		public static final int y90 = 0x7f0500c7;

		public static final int y91 = 0x7f0500c8;

		public static final int y92 = 0x7f0500c9;

		public static final int y93 = 0x7f0500ca;

		public static final int y94 = 0x7f0500cb;

		public static final int y95 = 0x7f0500cc;

		public static final int y96 = 0x7f0500cd;

		public static final int y97 = 0x7f0500ce;

		public static final int y98 = 0x7f0500cf;

		public static final int y99 = 0x7f0500d0;
	}

	public static final class drawable {

		public static final int back = 0x7f020000;

		public static final int baix3x = 0x7f020001;

		public static final int banner3x = 0x7f020002;

		public static final int bgd_diaowei_default = 0x7f020003;

		public static final int bgd_diaowei_noselected = 0x7f020004;

		public static final int bgd_diaowei_selected = 0x7f020005;

		public static final int bgd_jiduhuiyuan = 0x7f020006;

		public static final int bgd_mywallet = 0x7f020007;

		public static final int bgd_nianduhuiyuan = 0x7f020008;

		public static final int bgd_radio_default = 0x7f020009;

		public static final int bgd_radio_selected = 0x7f02000a;

		public static final int bgd_yueduhuiyuan = 0x7f02000b;

		public static final int btn_back = 0x7f02000c;

		public static final int btn_bg = 0x7f02000d;

		public static final int btn_hei_bg = 0x7f02000e;

		public static final int btn_mywallet_bg = 0x7f02000f;

		public static final int btn_search = 0x7f020010;

		public static final int btn_shop_bg = 0x7f020011;

		public static final int btn_time = 0x7f020012;

		public static final int checkbox_bg = 0x7f020013;

		public static final int circle_app = 0x7f020014;

		public static final int circle_app_clickabled = 0x7f020015;

		public static final int circle_app_pressed = 0x7f020016;

		public static final int circle_gray = 0x7f020017;

		public static final int circle_white = 0x7f020018;

		public static final int ckb_default = 0x7f020019;

		public static final int ckb_select = 0x7f02001a;

		public static final int diaoyuxu3x = 0x7f02001b;

		public static final int email_has = 0x7f02001c;

		public static final int email_no = 0x7f02001d;

		public static final int guoqi3x = 0x7f02001e;

		public static final int heikeng = 0x7f02001f;

		public static final int heikengimg3x = 0x7f020020;

		public static final int hongdian3x = 0x7f020021;

		public static final int i01 = 0x7f020022;

		public static final int i02 = 0x7f020023;

		public static final int i03 = 0x7f020024;

		public static final int i04 = 0x7f020025;

		public static final int i05 = 0x7f020026;

		public static final int i06 = 0x7f020027;

		public static final int ic_address = 0x7f020028;

		public static final int ic_appame = 0x7f020029;

		public static final int ic_arrows_right = 0x7f02002a;

		public static final int ic_collection_collected = 0x7f02002b;

		public static final int ic_collection_default = 0x7f02002c;

		public static final int ic_daojishi = 0x7f02002d;

		public static final int ic_launcher = 0x7f02002e;

		public static final int ic_menu_fishpit_default = 0x7f02002f;

		public static final int ic_menu_fishpit_selected = 0x7f020030;

		public static final int ic_menu_fishshop_default = 0x7f020031;

		public static final int ic_menu_fishshop_selected = 0x7f020032;

		public static final int ic_menu_home_default = 0x7f020033;

		public static final int ic_menu_mywallet_default = 0x7f020034;

		public static final int ic_menu_mywallet_selected = 0x7f020035;

		public static final int ic_message = 0x7f020036;

		public static final int ic_mycollection = 0x7f020037;

		public static final int ic_myorder = 0x7f020038;

		public static final int ic_park = 0x7f020039;

		public static final int ic_password = 0x7f02003a;

		public static final int ic_payment_daokeng = 0x7f02003b;

		public static final int ic_payment_jifen_unusable = 0x7f02003c;

		public static final int ic_payment_jifen_usable = 0x7f02003d;

		public static final int ic_payment_wechart = 0x7f02003e;

		public static final int ic_phone = 0x7f02003f;

		public static final int ic_result_success = 0x7f020040;

		public static final int ic_setting = 0x7f020041;

		public static final int ic_userinfo = 0x7f020042;

		public static final int ic_wifi = 0x7f020043;

		public static final int jiazai3x = 0x7f020044;

		public static final int jijiangguoqi3x = 0x7f020045;

		public static final int p = 0x7f020046;

		public static final int p_bg = 0x7f020047;

		public static final int p_default = 0x7f020048;

		public static final int point = 0x7f020049;

		public static final int position_bg = 0x7f02004a;

		public static final int progress_bar_states = 0x7f02004b;

		public static final int qianbaoarrow3x = 0x7f02004c;

		public static final int qingchu3x = 0x7f02004d;

		public static final int quan3x = 0x7f02004e;

		public static final int selector_radio = 0x7f02004f;

		public static final int shop = 0x7f020050;

		public static final int shou3x = 0x7f020051;

		public static final int start = 0x7f020052;

		public static final int start01 = 0x7f020053;

		public static final int start02 = 0x7f020054;

		public static final int start03 = 0x7f020055;

		public static final int start1 = 0x7f020056;

		public static final int start2 = 0x7f020057;

		public static final int start3 = 0x7f020058;

		public static final int tb_munion_icon = 0x7f020059;

		public static final int tb_munion_item_selector = 0x7f02005a;

		public static final int umeng_common_gradient_green = 0x7f02005b;

		public static final int umeng_common_gradient_orange = 0x7f02005c;

		public static final int umeng_common_gradient_red = 0x7f02005d;

		public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f02005e;

		public static final int umeng_update_btn_check_off_holo_light = 0x7f02005f;

		public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f020060;

		public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f020061;

		public static final int umeng_update_btn_check_on_holo_light = 0x7f020062;

		public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f020063;

		public static final int umeng_update_button_cancel_bg_focused = 0x7f020064;

		public static final int umeng_update_button_cancel_bg_normal = 0x7f020065;

		public static final int umeng_update_button_cancel_bg_selector = 0x7f020066;

		public static final int umeng_update_button_cancel_bg_tap = 0x7f020067;

		public static final int umeng_update_button_check_selector = 0x7f020068;

		public static final int umeng_update_button_close_bg_selector = 0x7f020069;

		public static final int umeng_update_button_ok_bg_focused = 0x7f02006a;

		public static final int umeng_update_button_ok_bg_normal = 0x7f02006b;

		public static final int umeng_update_button_ok_bg_selector = 0x7f02006c;

		public static final int umeng_update_button_ok_bg_tap = 0x7f02006d;

		public static final int umeng_update_close_bg_normal = 0x7f02006e;

		public static final int umeng_update_close_bg_tap = 0x7f02006f;

		public static final int umeng_update_dialog_bg = 0x7f020070;

		public static final int umeng_update_title_bg = 0x7f020071;

		public static final int umeng_update_wifi_disable = 0x7f020072;

		public static final int vip3x = 0x7f020073;

		public static final int vipguanbi3x = 0x7f020074;

		public static final int vipicon3x = 0x7f020075;

		public static final int vipicon_3x = 0x7f020076;

		public static final int wallet = 0x7f020077;

		public static final int x3x = 0x7f020078;

		public static final int zhuanxiang3x = 0x7f020079;

		public static final int zhucedenglu2x = 0x7f02007a;
	}

	public static final class id {

		public static final int action_settings = 0x7f090112;

		public static final int ad_image = 0x7f0900f7;

		public static final int atv_search = 0x7f090076;

		public static final int btn_forget_payPass = 0x7f090004;

		public static final int btn_forget_payPass_yan = 0x7f090002;

		public static final int btn_horder_go = 0x7f09000b;

		public static final int btn_hs_go = 0x7f090014;

		public static final int btn_login_login = 0x7f09001b;

		public static final int btn_logout = 0x7f090041;

		public static final int btn_messageDes = 0x7f09002e;

		public static final int btn_mybill_shouru = 0x7f09002f;

		public static final int btn_mybill_zhichu = 0x7f090030;

		public static final int btn_mycollection_fit = 0x7f090033;

		public static final int btn_mycollection_shop = 0x7f090034;

		public static final int btn_myorder_all = 0x7f090039;

		public static final int btn_myorder_old = 0x7f090038;

		public static final int btn_myorder_pay = 0x7f090037;

		public static final int btn_myorder_useable = 0x7f090036;

		public static final int btn_mywallet_vip = 0x7f0900b5;

		public static final int btn_new_pass = 0x7f090061;

		public static final int btn_pass = 0x7f090047;

		public static final int btn_pay = 0x7f090057;

		public static final int btn_payPass = 0x7f09005c;

		public static final int btn_pay_vip = 0x7f09009f;

		public static final int btn_pop = 0x7f0900df;

		public static final int btn_register_go = 0x7f090074;

		public static final int btn_register_yan = 0x7f09006e;

		public static final int btn_userinfo_next = 0x7f09006a;

		public static final int btn_userinfo_verification = 0x7f090065;

		public static final int btn_userinfo_verification_new = 0x7f090069;

		public static final int camera_tv = 0x7f0900ac;

		public static final int cancel_tv = 0x7f0900ae;

		public static final int cb_grid_pos = 0x7f0900c1;

		public static final int cb_login_remember = 0x7f09001a;

		public static final int cb_register_agree = 0x7f090072;

		public static final int ed_login_pass = 0x7f090018;

		public static final int ed_login_phone = 0x7f090017;

		public static final int ed_register_pass = 0x7f09006f;

		public static final int ed_register_phone = 0x7f09006c;

		public static final int ed_register_yan = 0x7f09006d;

		public static final int ed_userinfo_newphone = 0x7f090067;

		public static final int ed_userinfo_newyan = 0x7f090068;

		public static final int ed_userinfo_nickname = 0x7f090042;

		public static final int ed_userinfo_yan = 0x7f090064;

		public static final int edt_forget_payPass_pass = 0x7f090003;

		public static final int edt_forget_payPass_yan = 0x7f090001;

		public static final int edt_pass_new = 0x7f090045;

		public static final int edt_pass_newconfirm = 0x7f090046;

		public static final int edt_pass_old = 0x7f090044;

		public static final int edt_payNewPass_confirmNewPass = 0x7f090060;

		public static final int edt_payNewPass_newPass = 0x7f09005f;

		public static final int edt_payPass_confirmNewPass = 0x7f09005b;

		public static final int edt_payPass_newPass = 0x7f09005a;

		public static final int edt_payPass_oldPass = 0x7f090059;

		public static final int gv_horder_position = 0x7f09000a;

		public static final int gv_shop_list = 0x7f090079;

		public static final int hs_horder_date = 0x7f090005;

		public static final int hs_horder_limit = 0x7f090008;

		public static final int imageView1 = 0x7f090095;

		public static final int imageView2 = 0x7f090096;

		public static final int img_fishpit_itemshow_arrow = 0x7f0900c5;

		public static final int img_home_bootom_usericon = 0x7f09001d;

		public static final int img_hs_havePark = 0x7f09000f;

		public static final int img_hs_haveWIFI = 0x7f09000e;

		public static final int img_hs_headimg = 0x7f09000d;

		public static final int img_msg = 0x7f0900c6;

		public static final int img_msg_point = 0x7f09003e;

		public static final int img_mywallet_bill_right = 0x7f0900b4;

		public static final int img_order_old = 0x7f0900d3;

		public static final int img_order_photo = 0x7f0900cd;

		public static final int img_pay_jifen = 0x7f090054;

		public static final int img_pop_pay_back = 0x7f0900e0;

		public static final int img_pop_pay_del = 0x7f0900f2;

		public static final int img_pop_pay_five = 0x7f0900e6;

		public static final int img_pop_pay_four = 0x7f0900e5;

		public static final int img_pop_pay_one = 0x7f0900e2;

		public static final int img_pop_pay_six = 0x7f0900e7;

		public static final int img_pop_pay_three = 0x7f0900e4;

		public static final int img_pop_pay_two = 0x7f0900e3;

		public static final int img_seach_back = 0x7f090075;

		public static final int img_shop_info_head = 0x7f09007b;

		public static final int img_shop_list_item = 0x7f0900d4;

		public static final int img_title_layout_back = 0x7f0900f9;

		public static final int img_title_layout_right = 0x7f0900fd;

		public static final int img_userinfo_quxiao = 0x7f090043;

		public static final int img_userinfo_userimg = 0x7f090084;

		public static final int img_zhucedenglu_main = 0x7f090022;

		public static final int img_zong_heikeng = 0x7f0900a4;

		public static final int img_zong_mywallet = 0x7f0900aa;

		public static final int img_zong_shop = 0x7f0900a7;

		public static final int item_fish_img = 0x7f0900c2;

		public static final int item_fish_tv_content = 0x7f0900c4;

		public static final int item_fish_tv_name = 0x7f0900c3;

		public static final int lin_forget = 0x7f090070;

		public static final int lin_horder_date = 0x7f090006;

		public static final int lin_horder_limit = 0x7f090009;

		public static final int lin_hs_address = 0x7f090010;

		public static final int lin_login_checkbox = 0x7f090019;

		public static final int lin_login_icon = 0x7f090016;

		public static final int lin_main_bottom = 0x7f090021;

		public static final int lin_myorder_frags = 0x7f09003a;

		public static final int lin_mywallet_collection = 0x7f0900ba;

		public static final int lin_mywallet_order = 0x7f0900b9;

		public static final int lin_mywallet_set = 0x7f0900bb;

		public static final int lin_mywallet_userinfo = 0x7f0900b7;

		public static final int lin_order_body = 0x7f0900ca;

		public static final int lin_payResult = 0x7f0900db;

		public static final int lin_pay_daokeng = 0x7f090051;

		public static final int lin_pay_jifen = 0x7f090053;

		public static final int lin_pay_new = 0x7f09005e;

		public static final int lin_pay_update = 0x7f090058;

		public static final int lin_pay_vip_wechart = 0x7f09009d;

		public static final int lin_pay_wechart = 0x7f09004f;

		public static final int lin_points = 0x7f090082;

		public static final int lin_register_cb = 0x7f090071;

		public static final int lin_register_icon = 0x7f09006b;

		public static final int lin_set_cancle = 0x7f09003f;

		public static final int lin_set_loginPass = 0x7f09003b;

		public static final int lin_set_payPass = 0x7f09003c;

		public static final int lin_set_update = 0x7f09003d;

		public static final int lin_title_status = 0x7f0900f8;

		public static final int lin_userinfo_first = 0x7f090062;

		public static final int lin_userinfo_img = 0x7f090083;

		public static final int lin_userinfo_next = 0x7f090066;

		public static final int lin_userinfo_nickname = 0x7f090085;

		public static final int lin_userinfo_userphone = 0x7f090087;

		public static final int lin_userinfo_vip = 0x7f09008a;

		public static final int lin_zong_frags = 0x7f0900a0;

		public static final int lin_zong_heikeng = 0x7f0900a3;

		public static final int lin_zong_mywallet = 0x7f0900a9;

		public static final int lin_zong_shop = 0x7f0900a6;

		public static final int lin_zong_sou = 0x7f0900a1;

		public static final int line = 0x7f0900cc;

		public static final int line_userinfo_vip = 0x7f090089;

		public static final int lv_fragment = 0x7f0900b0;

		public static final int lv_heikeng = 0x7f0900af;

		public static final int lv_message_list = 0x7f090026;

		public static final int lv_mybill_bill = 0x7f090032;

		public static final int lv_mycollection = 0x7f090035;

		public static final int lv_seach = 0x7f090078;

		public static final int lv_shopinfo_imgs = 0x7f09007f;

		public static final int pick_tv = 0x7f0900ad;

		public static final int rb_pay_daokeng = 0x7f090052;

		public static final int rb_pay_jifen = 0x7f090056;

		public static final int rb_pay_vip_wechart = 0x7f09009e;

		public static final int rb_pay_wechart = 0x7f090050;

		public static final int root_layout = 0x7f090015;

		public static final int second = 0x7f090080;

		public static final int start_imageView = 0x7f0900bc;

		public static final int sv_shop_info = 0x7f09007a;

		public static final int textView1 = 0x7f0900a2;

		public static final int timeup_ordershow = 0x7f090048;

		public static final int timeup_ordershow_vip = 0x7f090097;

		public static final int tv_bai = 0x7f0900f6;

		public static final int tv_bill_item_date = 0x7f0900bf;

		public static final int tv_bill_item_name = 0x7f0900bd;

		public static final int tv_bill_item_point = 0x7f0900c0;

		public static final int tv_bill_item_type = 0x7f0900be;

		public static final int tv_call = 0x7f0900f3;

		public static final int tv_cencal = 0x7f0900f4;

		public static final int tv_forget_payPass_phone = 0x7f090000;

		public static final int tv_gao = 0x7f0900f5;

		public static final int tv_horder_total = 0x7f090007;

		public static final int tv_hs_address = 0x7f090011;

		public static final int tv_hs_info = 0x7f090013;

		public static final int tv_hs_jian = 0x7f090012;

		public static final int tv_line = 0x7f0900d9;

		public static final int tv_login_forget = 0x7f09001c;

		public static final int tv_main_heikeng = 0x7f09001e;

		public static final int tv_main_mywallet = 0x7f090020;

		public static final int tv_main_shop = 0x7f09001f;

		public static final int tv_main_user_name = 0x7f090023;

		public static final int tv_main_user_point = 0x7f090024;

		public static final int tv_message_category = 0x7f09002a;

		public static final int tv_message_con = 0x7f09002d;

		public static final int tv_message_date = 0x7f090028;

		public static final int tv_message_des = 0x7f090029;

		public static final int tv_message_outDate = 0x7f09002c;

		public static final int tv_message_time = 0x7f09002b;

		public static final int tv_message_title = 0x7f090027;

		public static final int tv_min_decade = 0x7f09010e;

		public static final int tv_min_unit = 0x7f09010f;

		public static final int tv_msg_con = 0x7f0900c9;

		public static final int tv_msg_date = 0x7f0900c7;

		public static final int tv_msg_name = 0x7f0900c8;

		public static final int tv_mybill_no = 0x7f090031;

		public static final int tv_mywallet_Nologin = 0x7f0900b6;

		public static final int tv_mywallet_bill = 0x7f0900b3;

		public static final int tv_mywallet_confirm = 0x7f0900b2;

		public static final int tv_mywallet_jifen = 0x7f0900b1;

		public static final int tv_mywallet_userinfo = 0x7f0900b8;

		public static final int tv_no = 0x7f090025;

		public static final int tv_order_date = 0x7f0900ce;

		public static final int tv_order_moeny = 0x7f0900d0;

		public static final int tv_order_name = 0x7f0900cb;

		public static final int tv_order_num = 0x7f0900cf;

		public static final int tv_order_pay = 0x7f0900d1;

		public static final int tv_order_type = 0x7f0900d2;

		public static final int tv_orderresult_bottom = 0x7f0900dd;

		public static final int tv_orderresult_top = 0x7f0900dc;

		public static final int tv_payResult = 0x7f0900da;

		public static final int tv_pay_date = 0x7f09004b;

		public static final int tv_pay_forget = 0x7f09005d;

		public static final int tv_pay_location = 0x7f09004c;

		public static final int tv_pay_money = 0x7f09004e;

		public static final int tv_pay_name = 0x7f090049;

		public static final int tv_pay_phone = 0x7f09004d;

		public static final int tv_pay_price = 0x7f09004a;

		public static final int tv_pay_userpoint = 0x7f090055;

		public static final int tv_pay_vip_date = 0x7f09009a;

		public static final int tv_pay_vip_money = 0x7f09009c;

		public static final int tv_pay_vip_name = 0x7f090098;

		public static final int tv_pay_vip_phone = 0x7f09009b;

		public static final int tv_pay_vip_price = 0x7f090099;

		public static final int tv_pop = 0x7f0900de;

		public static final int tv_pop_one = 0x7f0900e1;

		public static final int tv_pop_pay_eight = 0x7f0900ef;

		public static final int tv_pop_pay_five = 0x7f0900ec;

		public static final int tv_pop_pay_four = 0x7f0900eb;

		public static final int tv_pop_pay_nine = 0x7f0900f0;

		public static final int tv_pop_pay_one = 0x7f0900e8;

		public static final int tv_pop_pay_seven = 0x7f0900ee;

		public static final int tv_pop_pay_six = 0x7f0900ed;

		public static final int tv_pop_pay_three = 0x7f0900ea;

		public static final int tv_pop_pay_two = 0x7f0900e9;

		public static final int tv_pop_pay_zero = 0x7f0900f1;

		public static final int tv_register_agree = 0x7f090073;

		public static final int tv_seach_seach = 0x7f090077;

		public static final int tv_sec_decade = 0x7f090110;

		public static final int tv_sec_unit = 0x7f090111;

		public static final int tv_set_size = 0x7f090040;

		public static final int tv_shop_info_content = 0x7f09007c;

		public static final int tv_shop_info_money = 0x7f09007d;

		public static final int tv_shop_info_num = 0x7f09007e;

		public static final int tv_shop_list_info = 0x7f0900d5;

		public static final int tv_shop_list_money = 0x7f0900d6;

		public static final int tv_shop_list_num = 0x7f0900d7;

		public static final int tv_text = 0x7f0900d8;

		public static final int tv_title_layout_left = 0x7f0900fa;

		public static final int tv_title_layout_right = 0x7f0900fc;

		public static final int tv_title_layout_title = 0x7f0900fb;

		public static final int tv_updateVIP_money_month = 0x7f09008d;

		public static final int tv_updateVIP_type_ji_sumary = 0x7f090090;

		public static final int tv_updateVIP_type_month = 0x7f090092;

		public static final int tv_updateVIP_type_month_sumary = 0x7f09008e;

		public static final int tv_updateVIP_type_year_sumary = 0x7f090093;

		public static final int tv_userinfo_current_phone = 0x7f090063;

		public static final int tv_userinfo_nickname = 0x7f090086;

		public static final int tv_userinfo_phone = 0x7f090088;

		public static final int tv_userinfo_vipDate = 0x7f09008b;

		public static final int tv_userinfo_vipDate_after = 0x7f09008c;

		public static final int tv_vip_ji = 0x7f090091;

		public static final int tv_vip_month = 0x7f09008f;

		public static final int tv_vip_year = 0x7f090094;

		public static final int tv_zong_heikeng = 0x7f0900a5;

		public static final int tv_zong_mywallet = 0x7f0900ab;

		public static final int tv_zong_shop = 0x7f0900a8;

		public static final int umeng_common_icon_view = 0x7f0900fe;

		public static final int umeng_common_notification = 0x7f090102;

		public static final int umeng_common_notification_controller = 0x7f0900ff;

		public static final int umeng_common_progress_bar = 0x7f090105;

		public static final int umeng_common_progress_text = 0x7f090104;

		public static final int umeng_common_rich_notification_cancel = 0x7f090101;

		public static final int umeng_common_rich_notification_continue = 0x7f090100;

		public static final int umeng_common_title = 0x7f090103;

		public static final int umeng_update_content = 0x7f090109;

		public static final int umeng_update_frame = 0x7f090106;

		public static final int umeng_update_id_cancel = 0x7f09010c;

		public static final int umeng_update_id_check = 0x7f09010a;

		public static final int umeng_update_id_close = 0x7f090108;

		public static final int umeng_update_id_ignore = 0x7f09010d;

		public static final int umeng_update_id_ok = 0x7f09010b;

		public static final int umeng_update_wifi_indicator = 0x7f090107;

		public static final int vp = 0x7f090081;

		public static final int wv = 0x7f09000c;
	}

	public static final class layout {

		public static final int activity_forget_pay = 0x7f030000;

		public static final int activity_hei_order = 0x7f030001;

		public static final int activity_hf_inof = 0x7f030002;

		public static final int activity_hs = 0x7f030003;

		public static final int activity_login = 0x7f030004;

		public static final int activity_main = 0x7f030005;

		public static final int activity_message = 0x7f030006;

		public static final int activity_msg = 0x7f030007;

		public static final int activity_mybill = 0x7f030008;

		public static final int activity_mycollection = 0x7f030009;

		public static final int activity_myorder = 0x7f03000a;

		public static final int activity_myset = 0x7f03000b;

		public static final int activity_nick_name = 0x7f03000c;

		public static final int activity_pass = 0x7f03000d;

		public static final int activity_pay = 0x7f03000e;

		public static final int activity_pay_pass = 0x7f03000f;

		public static final int activity_phone = 0x7f030010;

		public static final int activity_register = 0x7f030011;

		public static final int activity_seach = 0x7f030012;

		public static final int activity_shop_list = 0x7f030013;

		public static final int activity_shopinfo = 0x7f030014;

		public static final int activity_start = 0x7f030015;

		public static final int activity_userinfo = 0x7f030016;

		public static final int activity_vip = 0x7f030017;

		public static final int activity_vip_info = 0x7f030018;

		public static final int activity_vip_pay = 0x7f030019;

		public static final int activity_zong = 0x7f03001a;

		public static final int camera_pick = 0x7f03001b;

		public static final int fragment_heikeng = 0x7f03001c;

		public static final int fragment_list = 0x7f03001d;

		public static final int fragment_mywallet = 0x7f03001e;

		public static final int img_frag = 0x7f03001f;

		public static final int item_bill = 0x7f030020;

		public static final int item_grid_position = 0x7f030021;

		public static final int item_heikeng = 0x7f030022;

		public static final int item_message = 0x7f030023;

		public static final int item_order = 0x7f030024;

		public static final int item_shop_image = 0x7f030025;

		public static final int item_shop_list = 0x7f030026;

		public static final int line_btn = 0x7f030027;

		public static final int loading = 0x7f030028;

		public static final int pay_result = 0x7f030029;

		public static final int popup_ok = 0x7f03002a;

		public static final int popup_pay = 0x7f03002b;

		public static final int popwindow_call = 0x7f03002c;

		public static final int popwindow_map = 0x7f03002d;

		public static final int tb_munion_aditem = 0x7f03002e;

		public static final int text_alert = 0x7f03002f;

		public static final int title_layout = 0x7f030030;

		public static final int umeng_common_download_notification = 0x7f030031;

		public static final int umeng_update_dialog = 0x7f030032;

		public static final int view_countdowntimer = 0x7f030033;
	}

	public static final class menu {

		public static final int main = 0x7f080000;

		public static final int nick_name = 0x7f080001;
	}

	public static final class string {

		public static final int UMAppUpdate = 0x7f060029;

		public static final int UMBreak_Network = 0x7f060021;

		public static final int UMDialog_InstallAPK = 0x7f06002d;

		public static final int UMGprsCondition = 0x7f060027;

		public static final int UMIgnore = 0x7f06002b;

		public static final int UMNewVersion = 0x7f060023;

		public static final int UMNotNow = 0x7f06002a;

		public static final int UMTargetSize = 0x7f060026;

		public static final int UMToast_IsUpdating = 0x7f06002c;

		public static final int UMUpdateCheck = 0x7f06002e;

		public static final int UMUpdateContent = 0x7f060024;

		public static final int UMUpdateNow = 0x7f060028;

		public static final int UMUpdateSize = 0x7f060025;

		public static final int UMUpdateTitle = 0x7f060022;

		public static final int action_settings = 0x7f060002;

		public static final int app_name = 0x7f060000;

		public static final int cancel = 0x7f06000f;

		public static final int forget = 0x7f060009;

		public static final int heikeng = 0x7f06000b;

		public static final int hello_world = 0x7f060001;

		public static final int login = 0x7f060005;

		public static final int main_bottom_userinfo_name = 0x7f060003;

		public static final int main_bottom_userinfo_point = 0x7f060004;

		public static final int message = 0x7f060006;

		public static final int mybill = 0x7f060007;

		public static final int mywallet = 0x7f06000a;

		public static final int pay_result_callback_msg = 0x7f06000e;

		public static final int register = 0x7f060008;

		public static final int shop = 0x7f06000c;

		public static final int tb_munion_tip_download_prefix = 0x7f060011;

		public static final int title = 0x7f060010;

		public static final int title_activity_nick_name = 0x7f06000d;

		public static final int umeng_common_action_cancel = 0x7f060016;

		public static final int umeng_common_action_continue = 0x7f060015;

		public static final int umeng_common_action_info_exist = 0x7f060012;

		public static final int umeng_common_action_pause = 0x7f060014;

		public static final int umeng_common_download_failed = 0x7f06001c;

		public static final int umeng_common_download_finish = 0x7f06001d;

		public static final int umeng_common_download_notification_prefix = 0x7f060017;

		public static final int umeng_common_icon = 0x7f060020;

		public static final int umeng_common_info_interrupt = 0x7f060013;

		public static final int umeng_common_network_break_alert = 0x7f06001b;

		public static final int umeng_common_patch_finish = 0x7f06001e;

		public static final int umeng_common_pause_notification_prefix = 0x7f060018;

		public static final int umeng_common_silent_download_finish = 0x7f06001f;

		public static final int umeng_common_start_download_notification = 0x7f060019;

		public static final int umeng_common_start_patch_notification = 0x7f06001a;
	}

	public static final class style {

		public static final int AppBaseTheme = 0x7f070000;

		public static final int AppTheme = 0x7f070001;
	}

	public static final class styleable {

		public static final int CircleProgress_color1 = 0x00000000;

		public static final int CircleProgress_color2 = 0x00000001;

		public static final int CircleProgress_color3 = 0x00000002;

		public static final int[] CircleProgress = { 0x7f010000, 0x7f010001, 0x7f010002 };
	}
}
