package com.landerio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int fade_in=0x7f040000;
        public static final int fade_out=0x7f040001;
        public static final int head_in=0x7f040002;
        public static final int head_out=0x7f040003;
        public static final int hold=0x7f040004;
        public static final int left_in=0x7f040005;
        public static final int left_out=0x7f040006;
        public static final int offline_arrow=0x7f040007;
        public static final int pull_arrow_down=0x7f040008;
        public static final int pull_arrow_up=0x7f040009;
        public static final int push_bottom_in=0x7f04000a;
        public static final int push_bottom_inn=0x7f04000b;
        public static final int push_bottom_out=0x7f04000c;
        public static final int push_bottom_outt=0x7f04000d;
        public static final int push_top_in=0x7f04000e;
        public static final int push_top_in2=0x7f04000f;
        public static final int push_top_out=0x7f040010;
        public static final int push_top_out2=0x7f040011;
        public static final int right_in=0x7f040012;
        public static final int right_out=0x7f040013;
        public static final int slide_in_from_left=0x7f040014;
        public static final int slide_in_from_right=0x7f040015;
        public static final int slide_out_to_left=0x7f040016;
        public static final int slide_out_to_right=0x7f040017;
        public static final int update_loading_progressbar_anim=0x7f040018;
        public static final int view_in=0x7f040019;
        public static final int view_out=0x7f04001a;
        public static final int voice_from_icon=0x7f04001b;
        public static final int voice_to_icon=0x7f04001c;
    }
    public static final class attr {
        /**
         * AbsSpinner Attributes
         */
        public static final int entries=0x7f010000;
        public static final int galleryStyle=0x7f010001;
        /**
         * Gallery Attributes
         */
        public static final int gravity=0x7f010002;
        public static final int horizontal_spacing=0x7f010003;
        public static final int vertical_spacing=0x7f010004;
        public static final int animationDuration=0x7f010005;
        public static final int spacing=0x7f010006;
        public static final int unselectedAlpha=0x7f010007;
        public static final int overscroll_rotation=0x7f010008;
        public static final int overscroll_translation=0x7f010009;
        public static final int swipe_rotation=0x7f01000a;
        public static final int swipe_translation=0x7f01000b;
        public static final int overscroll_animation_duration=0x7f01000c;
        public static final int animate_alpha=0x7f01000d;
    }
    public static final class color {
        public static final int bg_gray=0x7f070000;
        public static final int bg_pressed=0x7f070001;
        public static final int bg_titleview=0x7f070002;
        public static final int black=0x7f070003;
        public static final int black_deep=0x7f070004;
        public static final int blue_bar=0x7f070005;
        public static final int blue_bar_tx=0x7f070006;
        public static final int bottom_bar_normal_bg=0x7f070007;
        public static final int bottom_text_color_normal=0x7f070008;
        public static final int btn_blue_normal=0x7f070009;
        public static final int btn_blue_pressed=0x7f07000a;
        public static final int btn_gray_normal=0x7f07000b;
        public static final int btn_gray_pressed=0x7f07000c;
        public static final int btn_gray_pressed_status=0x7f07000d;
        public static final int btn_green_noraml=0x7f07000e;
        public static final int btn_green_pressed=0x7f07000f;
        public static final int btn_login_normal=0x7f070010;
        public static final int btn_login_pressed=0x7f070011;
        public static final int btn_logout_normal=0x7f070012;
        public static final int btn_logout_pressed=0x7f070013;
        public static final int btn_pressed_green_solid=0x7f070014;
        public static final int btn_register_normal=0x7f070015;
        public static final int btn_register_pressed=0x7f070016;
        public static final int btn_white_normal=0x7f070017;
        public static final int btn_white_pressed=0x7f070018;
        public static final int common_bg=0x7f070019;
        public static final int common_bottom_bar_normal_bg=0x7f07001a;
        public static final int common_bottom_bar_selected_bg=0x7f07001b;
        public static final int common_botton_bar_blue=0x7f07001c;
        public static final int common_top_bar_blue=0x7f07001d;
        public static final int divider=0x7f07001e;
        public static final int divider_list=0x7f07001f;
        public static final int error_item_color=0x7f070020;
        public static final int gray_normal=0x7f070021;
        public static final int gray_pressed=0x7f070022;
        public static final int grid_state_focused=0x7f070023;
        public static final int grid_state_pressed=0x7f070024;
        public static final int half_transparent=0x7f070025;
        public static final int orange=0x7f070026;
        public static final int self_transparent=0x7f070027;
        public static final int sign0=0x7f070028;
        public static final int sign1=0x7f070029;
        public static final int sign2=0x7f07002a;
        public static final int sign3=0x7f07002b;
        public static final int top_bar_normal_bg=0x7f07002c;
        public static final int tx_black=0x7f07002d;
        public static final int tx_gray=0x7f07002e;
        public static final int voip_interface_text_color=0x7f07002f;
        public static final int whiteff=0x7f070030;
    }
    public static final class dimen {
        /**
         * Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int call_button_padding_left=0x7f060002;
        public static final int call_button_padding_right=0x7f060003;
        public static final int call_button_padding_vertical=0x7f060004;
        public static final int field_margin_right=0x7f060005;
        public static final int field_textsize=0x7f060006;
        public static final int height_row_weixin=0x7f060007;
        public static final int height_top_bar=0x7f060008;
        public static final int image_thumbnail_size=0x7f060009;
        public static final int image_thumbnail_spacing=0x7f06000a;
        public static final int margin_chat_activity=0x7f06000b;
        public static final int padding_search_bar=0x7f06000c;
        public static final int sidebar_text_size=0x7f06000d;
        public static final int size_avatar=0x7f06000e;
    }
    public static final class drawable {
        public static final int actionbar_camera_icon=0x7f020000;
        public static final int add=0x7f020001;
        public static final int add_bg=0x7f020002;
        public static final int apk_ratingstart=0x7f020003;
        public static final int app_panel_video_icon=0x7f020004;
        public static final int app_pref_bg=0x7f020005;
        public static final int appitem_del_btn=0x7f020006;
        public static final int appitem_del_btn_normal=0x7f020007;
        public static final int appitem_del_btn_pressed=0x7f020008;
        public static final int back=0x7f020009;
        public static final int bg_1=0x7f02000a;
        public static final int bg_btn_login=0x7f02000b;
        public static final int bg_comment=0x7f02000c;
        public static final int bg_flag=0x7f02000d;
        public static final int bg_login=0x7f02000e;
        public static final int black_sqr=0x7f02000f;
        public static final int blue_add=0x7f020010;
        public static final int btn_blue_normal_shape=0x7f020011;
        public static final int btn_blue_pressed_shape=0x7f020012;
        public static final int btn_blue_selector=0x7f020013;
        public static final int btn_bottom_selector=0x7f020014;
        public static final int btn_cancel_bj=0x7f020015;
        public static final int btn_cancel_normal_shape=0x7f020016;
        public static final int btn_cancel_pressed_shape=0x7f020017;
        public static final int btn_common_press=0x7f020018;
        public static final int btn_common_use_bg=0x7f020019;
        public static final int btn_course_control_bg=0x7f02001a;
        public static final int btn_gray_normal_shape=0x7f02001b;
        public static final int btn_gray_pressed_shape=0x7f02001c;
        public static final int btn_gray_selector=0x7f02001d;
        public static final int btn_green_normal_shape=0x7f02001e;
        public static final int btn_green_pressed_shape=0x7f02001f;
        public static final int btn_green_selector=0x7f020020;
        public static final int btn_login_press=0x7f020021;
        public static final int btn_logout_normal_shape=0x7f020022;
        public static final int btn_logout_pressed_shape=0x7f020023;
        public static final int btn_press=0x7f020024;
        public static final int btn_style_alert_dialog_background=0x7f020025;
        public static final int btn_style_alert_dialog_special=0x7f020026;
        public static final int btn_white_normal_shape=0x7f020027;
        public static final int btn_white_pressed_shape=0x7f020028;
        public static final int btn_white_selector=0x7f020029;
        public static final int button_bg=0x7f02002a;
        public static final int button_login_bg=0x7f02002b;
        public static final int button_myprofile_selector=0x7f02002c;
        public static final int button_normal_shape=0x7f02002d;
        public static final int button_register_bg=0x7f02002e;
        public static final int button_selector_shape=0x7f02002f;
        public static final int camera_switch_normal=0x7f020030;
        public static final int camera_switch_pressed=0x7f020031;
        public static final int camera_switch_selector=0x7f020032;
        public static final int chat_delete_bg=0x7f020033;
        public static final int chat_edit=0x7f020034;
        public static final int chat_edit_normal=0x7f020035;
        public static final int chat_error_item_bg=0x7f020036;
        public static final int chat_face_normal=0x7f020037;
        public static final int chat_face_pressed=0x7f020038;
        public static final int chat_face_selector=0x7f020039;
        public static final int chat_file_normal=0x7f02003a;
        public static final int chat_file_pressed=0x7f02003b;
        public static final int chat_file_selector=0x7f02003c;
        public static final int chat_image_normal=0x7f02003d;
        public static final int chat_image_pressed=0x7f02003e;
        public static final int chat_image_selector=0x7f02003f;
        public static final int chat_item_file=0x7f020040;
        public static final int chat_location_noraml=0x7f020041;
        public static final int chat_location_pressed=0x7f020042;
        public static final int chat_location_selector=0x7f020043;
        public static final int chat_press_speak_btn=0x7f020044;
        public static final int chat_press_speak_btn_normal=0x7f020045;
        public static final int chat_press_speak_btn_pressed=0x7f020046;
        public static final int chat_send_btn_normal=0x7f020047;
        public static final int chat_send_btn_pressed=0x7f020048;
        public static final int chat_send_btn_selector=0x7f020049;
        public static final int chat_takepic_normal=0x7f02004a;
        public static final int chat_takepic_pressed=0x7f02004b;
        public static final int chat_takepic_selector=0x7f02004c;
        public static final int chat_video_call_normal=0x7f02004d;
        public static final int chat_video_call_pressed=0x7f02004e;
        public static final int chat_video_call_receive=0x7f02004f;
        public static final int chat_video_call_selector=0x7f020050;
        public static final int chat_video_call_self=0x7f020051;
        public static final int chat_video_mask_to=0x7f020052;
        public static final int chat_video_normal=0x7f020053;
        public static final int chat_video_pressed=0x7f020054;
        public static final int chat_video_selector=0x7f020055;
        public static final int chat_voice_call_normal=0x7f020056;
        public static final int chat_voice_call_pressed=0x7f020057;
        public static final int chat_voice_call_receive=0x7f020058;
        public static final int chat_voice_call_selector=0x7f020059;
        public static final int chat_voice_call_self=0x7f02005a;
        public static final int chatfrom_bg=0x7f02005b;
        public static final int chatfrom_bg_focused=0x7f02005c;
        public static final int chatfrom_bg_normal=0x7f02005d;
        public static final int chatfrom_voice_playing=0x7f02005e;
        public static final int chatfrom_voice_playing_f1=0x7f02005f;
        public static final int chatfrom_voice_playing_f2=0x7f020060;
        public static final int chatfrom_voice_playing_f3=0x7f020061;
        public static final int chatting_biaoqing_btn_enable=0x7f020062;
        public static final int chatting_biaoqing_btn_normal=0x7f020063;
        public static final int chatting_setmode_keyboard_btn=0x7f020064;
        public static final int chatting_setmode_keyboard_btn_normal=0x7f020065;
        public static final int chatting_setmode_keyboard_btn_pressed=0x7f020066;
        public static final int chatting_setmode_voice_btn=0x7f020067;
        public static final int chatting_setmode_voice_btn_normal=0x7f020068;
        public static final int chatting_setmode_voice_btn_pressed=0x7f020069;
        public static final int chatto_bg=0x7f02006a;
        public static final int chatto_bg_focused=0x7f02006b;
        public static final int chatto_bg_normal=0x7f02006c;
        public static final int chatto_voice_playing=0x7f02006d;
        public static final int chatto_voice_playing_f1=0x7f02006e;
        public static final int chatto_voice_playing_f2=0x7f02006f;
        public static final int chatto_voice_playing_f3=0x7f020070;
        public static final int checkbox=0x7f020071;
        public static final int checkbox_bg_gray_selector=0x7f020072;
        public static final int checkbox_bg_selector=0x7f020073;
        public static final int circle_blue=0x7f020074;
        public static final int click_bg_btn_login=0x7f020075;
        public static final int clickable=0x7f020076;
        public static final int close_icon=0x7f020077;
        public static final int common_tab_bg=0x7f020078;
        public static final int confirm_dialog_bg2=0x7f020079;
        public static final int confirm_dialog_bottom_bg=0x7f02007a;
        public static final int confirm_dialog_top_bg=0x7f02007b;
        public static final int contact_list_normal=0x7f02007c;
        public static final int contact_list_selected=0x7f02007d;
        public static final int contact_list_togroup=0x7f02007e;
        public static final int context_menu_item_bg=0x7f02007f;
        public static final int convarsation_gruop_bg=0x7f020080;
        public static final int convarsation_single_bg=0x7f020081;
        public static final int conversation_normal=0x7f020082;
        public static final int conversation_selected=0x7f020083;
        public static final int custom_radio_btn=0x7f020084;
        public static final int default_avatar=0x7f020085;
        public static final int default_face=0x7f020086;
        public static final int default_image=0x7f020087;
        public static final int default_ptr_rotate=0x7f020088;
        public static final int delete_expression=0x7f020089;
        public static final int down=0x7f02008a;
        public static final int dx_checkbox_gray_on=0x7f02008b;
        public static final int dx_checkbox_off=0x7f02008c;
        public static final int dx_checkbox_on=0x7f02008d;
        public static final int edit_text_bg=0x7f02008e;
        public static final int ee_1=0x7f02008f;
        public static final int ee_10=0x7f020090;
        public static final int ee_11=0x7f020091;
        public static final int ee_12=0x7f020092;
        public static final int ee_13=0x7f020093;
        public static final int ee_14=0x7f020094;
        public static final int ee_15=0x7f020095;
        public static final int ee_16=0x7f020096;
        public static final int ee_17=0x7f020097;
        public static final int ee_18=0x7f020098;
        public static final int ee_19=0x7f020099;
        public static final int ee_2=0x7f02009a;
        public static final int ee_20=0x7f02009b;
        public static final int ee_21=0x7f02009c;
        public static final int ee_22=0x7f02009d;
        public static final int ee_23=0x7f02009e;
        public static final int ee_24=0x7f02009f;
        public static final int ee_25=0x7f0200a0;
        public static final int ee_26=0x7f0200a1;
        public static final int ee_27=0x7f0200a2;
        public static final int ee_28=0x7f0200a3;
        public static final int ee_29=0x7f0200a4;
        public static final int ee_3=0x7f0200a5;
        public static final int ee_30=0x7f0200a6;
        public static final int ee_31=0x7f0200a7;
        public static final int ee_32=0x7f0200a8;
        public static final int ee_33=0x7f0200a9;
        public static final int ee_34=0x7f0200aa;
        public static final int ee_35=0x7f0200ab;
        public static final int ee_4=0x7f0200ac;
        public static final int ee_5=0x7f0200ad;
        public static final int ee_6=0x7f0200ae;
        public static final int ee_7=0x7f0200af;
        public static final int ee_8=0x7f0200b0;
        public static final int ee_9=0x7f0200b1;
        public static final int frame=0x7f0200b2;
        public static final int frame1=0x7f0200b3;
        public static final int frame10=0x7f0200b4;
        public static final int frame11=0x7f0200b5;
        public static final int frame12=0x7f0200b6;
        public static final int frame13=0x7f0200b7;
        public static final int frame14=0x7f0200b8;
        public static final int frame15=0x7f0200b9;
        public static final int frame16=0x7f0200ba;
        public static final int frame17=0x7f0200bb;
        public static final int frame18=0x7f0200bc;
        public static final int frame19=0x7f0200bd;
        public static final int frame2=0x7f0200be;
        public static final int frame3=0x7f0200bf;
        public static final int frame4=0x7f0200c0;
        public static final int frame5=0x7f0200c1;
        public static final int frame6=0x7f0200c2;
        public static final int frame7=0x7f0200c3;
        public static final int frame8=0x7f0200c4;
        public static final int frame9=0x7f0200c5;
        public static final int grey_icon_state_sign=0x7f0200c6;
        public static final int group_icon=0x7f0200c7;
        public static final int group_send_btn_bg=0x7f0200c8;
        public static final int group_send_btn_bg_normal=0x7f0200c9;
        public static final int group_send_btn_bg_press=0x7f0200ca;
        public static final int groups_icon=0x7f0200cb;
        public static final int ic_launcher=0x7f0200cc;
        public static final int ic_new=0x7f0200cd;
        public static final int ico_man=0x7f0200ce;
        public static final int ico_zan=0x7f0200cf;
        public static final int icon_account=0x7f0200d0;
        public static final int icon_arrow_left=0x7f0200d1;
        public static final int icon_arrow_right=0x7f0200d2;
        public static final int icon_arrow_right_white=0x7f0200d3;
        public static final int icon_category_d=0x7f0200d4;
        public static final int icon_category_u=0x7f0200d5;
        public static final int icon_classroom=0x7f0200d6;
        public static final int icon_coord=0x7f0200d7;
        public static final int icon_course=0x7f0200d8;
        public static final int icon_create_leave1=0x7f0200d9;
        public static final int icon_create_leave1_=0x7f0200da;
        public static final int icon_create_leave2=0x7f0200db;
        public static final int icon_create_leave2_=0x7f0200dc;
        public static final int icon_create_leave3=0x7f0200dd;
        public static final int icon_create_leave3_=0x7f0200de;
        public static final int icon_flag=0x7f0200df;
        public static final int icon_idcard=0x7f0200e0;
        public static final int icon_key=0x7f0200e1;
        public static final int icon_leave_title=0x7f0200e2;
        public static final int icon_leave_type=0x7f0200e3;
        public static final int icon_mainboard1_d=0x7f0200e4;
        public static final int icon_mainboard1_u=0x7f0200e5;
        public static final int icon_mainboard2_d=0x7f0200e6;
        public static final int icon_mainboard2_u=0x7f0200e7;
        public static final int icon_mainboard3_d=0x7f0200e8;
        public static final int icon_mainboard3_u=0x7f0200e9;
        public static final int icon_mainboard4_d=0x7f0200ea;
        public static final int icon_mainboard4_u=0x7f0200eb;
        public static final int icon_mainboard5_d=0x7f0200ec;
        public static final int icon_mainboard5_u=0x7f0200ed;
        public static final int icon_marka=0x7f0200ee;
        public static final int icon_mute_normal=0x7f0200ef;
        public static final int icon_mute_on=0x7f0200f0;
        public static final int icon_nil=0x7f0200f1;
        public static final int icon_offline_arrow=0x7f0200f2;
        public static final int icon_offline_left=0x7f0200f3;
        public static final int icon_offline_right=0x7f0200f4;
        public static final int icon_phone=0x7f0200f5;
        public static final int icon_pwd=0x7f0200f6;
        public static final int icon_record_late=0x7f0200f7;
        public static final int icon_sfpz=0x7f0200f8;
        public static final int icon_sign1=0x7f0200f9;
        public static final int icon_sign2=0x7f0200fa;
        public static final int icon_sign3=0x7f0200fb;
        public static final int icon_sign4=0x7f0200fc;
        public static final int icon_sign5=0x7f0200fd;
        public static final int icon_speaker_normal=0x7f0200fe;
        public static final int icon_speaker_on=0x7f0200ff;
        public static final int icon_state_camera=0x7f020100;
        public static final int icon_state_leave=0x7f020101;
        public static final int icon_state_normal=0x7f020102;
        public static final int icon_state_normal1=0x7f020103;
        public static final int icon_state_press=0x7f020104;
        public static final int icon_state_press1=0x7f020105;
        public static final int icon_state_sign=0x7f020106;
        public static final int icon_state_sign_type1=0x7f020107;
        public static final int icon_state_sign_type2=0x7f020108;
        public static final int icon_state_sign_type3=0x7f020109;
        public static final int icon_state_sign_type4=0x7f02010a;
        public static final int icon_state_takephoto=0x7f02010b;
        public static final int icon_time=0x7f02010c;
        public static final int icon_timetable_item1=0x7f02010d;
        public static final int icon_timetable_item1_=0x7f02010e;
        public static final int icon_timetable_item2=0x7f02010f;
        public static final int icon_timetable_item2_=0x7f020110;
        public static final int icon_timetable_item3=0x7f020111;
        public static final int icon_timetable_item3_=0x7f020112;
        public static final int icon_timetable_item4=0x7f020113;
        public static final int icon_timetable_item4_=0x7f020114;
        public static final int icon_timetable_item5=0x7f020115;
        public static final int icon_timetable_item5_=0x7f020116;
        public static final int icon_timetable_item6=0x7f020117;
        public static final int icon_title_back=0x7f020118;
        public static final int icon_title_calender=0x7f020119;
        public static final int icon_title_setting=0x7f02011a;
        public static final int icon_uname=0x7f02011b;
        public static final int icon_zan_already=0x7f02011c;
        public static final int img_item1=0x7f02011d;
        public static final int img_item2=0x7f02011e;
        public static final int img_item3=0x7f02011f;
        public static final int img_item4=0x7f020120;
        public static final int img_item5=0x7f020121;
        public static final int input_bar_bg_active=0x7f020122;
        public static final int input_bar_bg_normal=0x7f020123;
        public static final int item_click_bg=0x7f020124;
        public static final int iv_assessment=0x7f020125;
        public static final int iv_assessment2=0x7f020126;
        public static final int iv_assessment3=0x7f020127;
        public static final int jiantou_1=0x7f020128;
        public static final int left_icon=0x7f020129;
        public static final int left_icon_press=0x7f02012a;
        public static final int line_light=0x7f02012b;
        public static final int loading_big_img=0x7f02012c;
        public static final int location_msg=0x7f02012d;
        public static final int login_error_icon=0x7f02012e;
        public static final int logo_uidemo=0x7f02012f;
        public static final int main_bottom_item_bg=0x7f020130;
        public static final int man=0x7f020131;
        public static final int mini_avatar_shadow=0x7f020132;
        public static final int mm_listitem=0x7f020133;
        public static final int mm_listitem_disable=0x7f020134;
        public static final int mm_listitem_grey=0x7f020135;
        public static final int mm_listitem_grey_normal=0x7f020136;
        public static final int mm_listitem_pressed=0x7f020137;
        public static final int mm_listitem_simple=0x7f020138;
        public static final int mm_title_act_btn=0x7f020139;
        public static final int mm_title_act_btn_normal=0x7f02013a;
        public static final int mm_title_act_btn_pressed=0x7f02013b;
        public static final int mm_title_back=0x7f02013c;
        public static final int mm_title_remove=0x7f02013d;
        public static final int msg_state_fail_resend=0x7f02013e;
        public static final int msg_state_fail_resend_pressed=0x7f02013f;
        public static final int msg_state_failed_resend=0x7f020140;
        public static final int mtbtn_white_normal_shape=0x7f020141;
        public static final int mtbtn_white_pressed_shape=0x7f020142;
        public static final int mtbtn_white_selector=0x7f020143;
        public static final int new_friends_icon=0x7f020144;
        public static final int open_icon=0x7f020145;
        public static final int photogrid_list_selector=0x7f020146;
        public static final int pic_guide1=0x7f020147;
        public static final int pic_guide121=0x7f020148;
        public static final int pic_guide2=0x7f020149;
        public static final int pic_guide21=0x7f02014a;
        public static final int pic_guide3=0x7f02014b;
        public static final int pic_guide31=0x7f02014c;
        public static final int pic_loading=0x7f02014d;
        public static final int push=0x7f02014e;
        public static final int receive_bg=0x7f02014f;
        public static final int record_animate_01=0x7f020150;
        public static final int record_animate_02=0x7f020151;
        public static final int record_animate_03=0x7f020152;
        public static final int record_animate_04=0x7f020153;
        public static final int record_animate_05=0x7f020154;
        public static final int record_animate_06=0x7f020155;
        public static final int record_animate_07=0x7f020156;
        public static final int record_animate_08=0x7f020157;
        public static final int record_animate_09=0x7f020158;
        public static final int record_animate_10=0x7f020159;
        public static final int record_animate_11=0x7f02015a;
        public static final int record_animate_12=0x7f02015b;
        public static final int record_animate_13=0x7f02015c;
        public static final int record_animate_14=0x7f02015d;
        public static final int recording_hint_bg=0x7f02015e;
        public static final int recording_text_hint_bg=0x7f02015f;
        public static final int red_circle=0x7f020160;
        public static final int right_arrow_icon=0x7f020161;
        public static final int right_icon=0x7f020162;
        public static final int right_icon_press=0x7f020163;
        public static final int roominfo_add_btn=0x7f020164;
        public static final int roominfo_add_btn_normal=0x7f020165;
        public static final int roominfo_add_btn_pressed=0x7f020166;
        public static final int seabar_input=0x7f020167;
        public static final int search_bar_icon_normal=0x7f020168;
        public static final int search_clear=0x7f020169;
        public static final int search_clear_normal=0x7f02016a;
        public static final int search_clear_pressed=0x7f02016b;
        public static final int send_bg=0x7f02016c;
        public static final int settings_normal=0x7f02016d;
        public static final int settings_selected=0x7f02016e;
        public static final int show_head_toast_bg=0x7f02016f;
        public static final int sidebar_background_pressed=0x7f020170;
        public static final int signin_local_gallry=0x7f020171;
        public static final int slidetab_bg_press=0x7f020172;
        public static final int smiley_add_btn=0x7f020173;
        public static final int smiley_add_btn_nor=0x7f020174;
        public static final int smiley_add_btn_pressed=0x7f020175;
        public static final int smiley_minus_btn=0x7f020176;
        public static final int smiley_minus_btn_nor=0x7f020177;
        public static final int smiley_minus_btn_pressed=0x7f020178;
        public static final int spinner_0=0x7f020179;
        public static final int spinner_1=0x7f02017a;
        public static final int spinner_10=0x7f02017b;
        public static final int spinner_11=0x7f02017c;
        public static final int spinner_2=0x7f02017d;
        public static final int spinner_3=0x7f02017e;
        public static final int spinner_4=0x7f02017f;
        public static final int spinner_5=0x7f020180;
        public static final int spinner_6=0x7f020181;
        public static final int spinner_7=0x7f020182;
        public static final int spinner_8=0x7f020183;
        public static final int spinner_9=0x7f020184;
        public static final int splash_gradient=0x7f020185;
        public static final int sqare=0x7f020186;
        public static final int square_blackboard_oraginecontent=0x7f020187;
        public static final int square_blackboard_writecontent=0x7f020188;
        public static final int star_noselect=0x7f020189;
        public static final int star_select=0x7f02018a;
        public static final int tab_chat_bg=0x7f02018b;
        public static final int tab_contact_list_bg=0x7f02018c;
        public static final int tab_course_blue=0x7f02018d;
        public static final int tab_course_left=0x7f02018e;
        public static final int tab_course_right=0x7f02018f;
        public static final int tab_setting_bg=0x7f020190;
        public static final int tab_unread_bg=0x7f020191;
        public static final int text_bg=0x7f020192;
        public static final int textview_bg=0x7f020193;
        public static final int timestampe_bg=0x7f020194;
        public static final int to_group_details_normal=0x7f020195;
        public static final int to_group_detials_bg=0x7f020196;
        public static final int tv_course_bg=0x7f020197;
        public static final int tv_course_no_corners=0x7f020198;
        public static final int type_select_btn=0x7f020199;
        public static final int type_select_btn_nor=0x7f02019a;
        public static final int type_select_btn_pressed=0x7f02019b;
        public static final int unableclick=0x7f02019c;
        public static final int unread_count_bg=0x7f02019d;
        public static final int up=0x7f02019e;
        public static final int video_download_btn_nor=0x7f02019f;
        public static final int video_play_btn_small_nor=0x7f0201a0;
        public static final int video_recorder_start_btn=0x7f0201a1;
        public static final int video_recorder_stop_btn=0x7f0201a2;
        public static final int view_corner=0x7f0201a3;
        public static final int voice_call_hangup_bg=0x7f0201a4;
        public static final int voice_unread=0x7f0201a5;
        public static final int wheel_bg=0x7f0201a6;
        public static final int wheel_val=0x7f0201a7;
        public static final int white_bg=0x7f0201a8;
        public static final int white_pressed=0x7f0201a9;
        public static final int xsearch_loading=0x7f0201aa;
        public static final int xsearch_msg_pull_arrow_down=0x7f0201ab;
    }
    public static final class id {
        public static final int action_settings=0x7f0b0284;
        public static final int add_list_friends=0x7f0b000d;
        public static final int add_to_blacklist=0x7f0b0282;
        public static final int alert_message=0x7f0b0107;
        public static final int app_logo=0x7f0b016c;
        public static final int app_logo_province=0x7f0b016d;
        public static final int app_name=0x7f0b016e;
        public static final int app_name_title=0x7f0b016b;
        public static final int app_need_size=0x7f0b0171;
        public static final int app_progress=0x7f0b0172;
        public static final int app_size=0x7f0b0170;
        public static final int app_version=0x7f0b016f;
        public static final int avatar=0x7f0b00a0;
        public static final int avatar_container=0x7f0b01d8;
        public static final int badge_delete=0x7f0b0166;
        public static final int bar_bottom=0x7f0b0030;
        public static final int bmapView=0x7f0b0028;
        public static final int body=0x7f0b00ae;
        public static final int bottom=0x7f0b0000;
        public static final int bottom_layout=0x7f0b009b;
        public static final int btn1=0x7f0b0052;
        public static final int btn2=0x7f0b0054;
        public static final int btn3=0x7f0b0056;
        public static final int btn4=0x7f0b0058;
        public static final int btn5=0x7f0b005a;
        public static final int btn_add_to_group=0x7f0b00a4;
        public static final int btn_answer_call=0x7f0b0103;
        public static final int btn_cancel=0x7f0b0109;
        public static final int btn_exit=0x7f0b01a9;
        public static final int btn_exit_grp=0x7f0b0093;
        public static final int btn_exitdel_grp=0x7f0b0094;
        public static final int btn_file=0x7f0b0043;
        public static final int btn_group_send=0x7f0b009d;
        public static final int btn_hangup_call=0x7f0b0100;
        public static final int btn_leave=0x7f0b0220;
        public static final int btn_location=0x7f0b0041;
        public static final int btn_location_send=0x7f0b0027;
        public static final int btn_more=0x7f0b0039;
        public static final int btn_ok=0x7f0b0066;
        public static final int btn_picture=0x7f0b0040;
        public static final int btn_press_to_speak=0x7f0b0034;
        public static final int btn_refuse_call=0x7f0b0102;
        public static final int btn_result=0x7f0b0088;
        public static final int btn_send=0x7f0b003a;
        public static final int btn_set_mode_keyboard=0x7f0b0033;
        public static final int btn_set_mode_voice=0x7f0b0032;
        public static final int btn_sign=0x7f0b0221;
        public static final int btn_submit=0x7f0b0087;
        public static final int btn_submit_answer=0x7f0b024f;
        public static final int btn_take_photo_cancel=0x7f0b0236;
        public static final int btn_take_photo_sure=0x7f0b0235;
        public static final int btn_take_picture=0x7f0b003f;
        public static final int btn_video=0x7f0b0042;
        public static final int btn_video_call=0x7f0b0047;
        public static final int btn_voice_call=0x7f0b0045;
        public static final int button_avatar=0x7f0b0163;
        public static final int button_change_password_sure=0x7f0b00d3;
        public static final int button_courseinfo_sign1=0x7f0b006a;
        public static final int button_courseinfo_sign2=0x7f0b006b;
        public static final int button_courseinfo_sign3=0x7f0b006c;
        public static final int button_courseinfo_sign4=0x7f0b006d;
        public static final int button_courseinfo_sign5=0x7f0b006e;
        public static final int button_create_leave_del=0x7f0b0072;
        public static final int button_dialog_leave_delete=0x7f0b0231;
        public static final int button_login_submit=0x7f0b00ac;
        public static final int button_offline=0x7f0b00cf;
        public static final int button_picker_cancel=0x7f0b023e;
        public static final int button_picker_sure=0x7f0b0240;
        public static final int button_retrieve_getcode=0x7f0b0134;
        public static final int button_retrieve_sure=0x7f0b0132;
        public static final int button_timetable_day_assessment_1=0x7f0b026b;
        public static final int button_timetable_day_assessment_2=0x7f0b026c;
        public static final int button_timetable_day_assessment_3=0x7f0b026d;
        public static final int button_timetable_day_leave=0x7f0b0269;
        public static final int button_timetable_day_sign=0x7f0b026e;
        public static final int button_timetable_day_takephoto=0x7f0b0268;
        public static final int button_uploadlog=0x7f0b0074;
        public static final int button_userinfo_logout=0x7f0b0154;
        public static final int button_verify_getcode=0x7f0b00f1;
        public static final int button_verify_sure=0x7f0b00f3;
        public static final int cancel=0x7f0b0228;
        public static final int cb_a=0x7f0b0248;
        public static final int cb_b=0x7f0b0249;
        public static final int cb_c=0x7f0b024a;
        public static final int cb_d=0x7f0b024b;
        public static final int cb_member_inviter=0x7f0b00cd;
        public static final int cb_public=0x7f0b00cb;
        public static final int center=0x7f0b0001;
        public static final int center_horizontal=0x7f0b0002;
        public static final int center_vertical=0x7f0b0003;
        public static final int chatting_click_area=0x7f0b01f2;
        public static final int chatting_content_iv=0x7f0b01f3;
        public static final int chatting_length_iv=0x7f0b0110;
        public static final int chatting_size_iv=0x7f0b010f;
        public static final int chatting_status_btn=0x7f0b01f6;
        public static final int chatting_video_data_area=0x7f0b01f4;
        public static final int checkbox=0x7f0b01de;
        public static final int chronometer=0x7f0b00f8;
        public static final int cl1=0x7f0b0224;
        public static final int cl2=0x7f0b0225;
        public static final int cl3=0x7f0b0226;
        public static final int clear_all_history=0x7f0b008d;
        public static final int click_down=0x7f0b017e;
        public static final int click_down_img=0x7f0b017f;
        public static final int click_upload=0x7f0b0173;
        public static final int clip_horizontal=0x7f0b0004;
        public static final int clip_vertical=0x7f0b0005;
        public static final int close=0x7f0b019a;
        public static final int com_dialog_cancel_btn=0x7f0b0114;
        public static final int com_dialog_sure_btn=0x7f0b0115;
        public static final int com_dialog_tv=0x7f0b0113;
        public static final int container_remove=0x7f0b002f;
        public static final int container_status_btn=0x7f0b01f5;
        public static final int container_to_group=0x7f0b002b;
        public static final int container_video_call=0x7f0b0046;
        public static final int container_voice_call=0x7f0b0044;
        public static final int day_lay=0x7f0b013d;
        public static final int delete_contact=0x7f0b0281;
        public static final int delete_message=0x7f0b0283;
        public static final int down_click_linearLayout=0x7f0b0179;
        public static final int downlaod_progress_horizontal=0x7f0b01bd;
        public static final int download_app_name=0x7f0b01bb;
        public static final int download_app_version=0x7f0b01bc;
        public static final int download_layout=0x7f0b01b7;
        public static final int edit=0x7f0b0108;
        public static final int edit_group_introduction=0x7f0b00ca;
        public static final int edit_group_name=0x7f0b00c9;
        public static final int edit_note=0x7f0b000f;
        public static final int edittext=0x7f0b0076;
        public static final int edittext_change_password_new=0x7f0b00d1;
        public static final int edittext_change_password_new_=0x7f0b00d2;
        public static final int edittext_change_password_old=0x7f0b00d0;
        public static final int edittext_create_leave=0x7f0b022a;
        public static final int edittext_layout=0x7f0b0035;
        public static final int edittext_login_pwd=0x7f0b00a7;
        public static final int edittext_login_uname=0x7f0b00a6;
        public static final int edittext_retrieve_code=0x7f0b0135;
        public static final int edittext_retrieve_idcard=0x7f0b0138;
        public static final int edittext_retrieve_number=0x7f0b0137;
        public static final int edittext_retrieve_phone=0x7f0b0133;
        public static final int edittext_retrieve_pwd=0x7f0b0131;
        public static final int edittext_retrieve_pwd1=0x7f0b013b;
        public static final int edittext_retrieve_pwd2=0x7f0b013c;
        public static final int edittext_verify_code=0x7f0b00f2;
        public static final int edittext_verify_phone=0x7f0b00f0;
        public static final int email_contanier=0x7f0b00a1;
        public static final int et=0x7f0b0227;
        public static final int et_assessment=0x7f0b0082;
        public static final int et_group_send=0x7f0b009c;
        public static final int et_sendmessage=0x7f0b0036;
        public static final int fill=0x7f0b0006;
        public static final int fill_horizontal=0x7f0b0007;
        public static final int fill_vertical=0x7f0b0008;
        public static final int fl_body=0x7f0b00af;
        public static final int floating_header=0x7f0b0096;
        public static final int flow_layout=0x7f0b009a;
        public static final int fragment_chat_history=0x7f0b00b2;
        public static final int fragment_contact_list=0x7f0b00b3;
        public static final int fragment_leave_list=0x7f0b00b1;
        public static final int fragment_photo_history=0x7f0b00b0;
        public static final int fragment_timetable_day=0x7f0b00b6;
        public static final int fragment_timetable_week=0x7f0b00b5;
        public static final int fragment_userinfo=0x7f0b00b4;
        public static final int framelayout_retrieve=0x7f0b00de;
        public static final int framelayout_week=0x7f0b0271;
        public static final int getui_notification__style2_title=0x7f0b015d;
        public static final int getui_notification_bg=0x7f0b0155;
        public static final int getui_notification_date=0x7f0b0157;
        public static final int getui_notification_download_content=0x7f0b0161;
        public static final int getui_notification_download_progressbar=0x7f0b0162;
        public static final int getui_notification_icon=0x7f0b0156;
        public static final int getui_notification_icon2=0x7f0b0158;
        public static final int getui_notification_style1=0x7f0b0159;
        public static final int getui_notification_style1_content=0x7f0b015b;
        public static final int getui_notification_style1_title=0x7f0b015a;
        public static final int getui_notification_style2=0x7f0b015c;
        public static final int getui_notification_style3=0x7f0b015e;
        public static final int getui_notification_style3_content=0x7f0b015f;
        public static final int getui_notification_style4=0x7f0b0160;
        public static final int gridView=0x7f0b004c;
        public static final int gridview=0x7f0b008c;
        public static final int group_detail_lay=0x7f0b008a;
        public static final int group_name=0x7f0b008b;
        public static final int groups_add_view=0x7f0b012e;
        public static final int groups_seache_view=0x7f0b012d;
        public static final int header=0x7f0b01dc;
        public static final int id_tv_loadingmsg=0x7f0b0112;
        public static final int image=0x7f0b00e3;
        public static final int imageButtonback=0x7f0b027f;
        public static final int imageView=0x7f0b010c;
        public static final int imageView1=0x7f0b0078;
        public static final int imageView2=0x7f0b007a;
        public static final int imageView3=0x7f0b007c;
        public static final int imagebutton_day_calender=0x7f0b013e;
        public static final int imagebutton_qf_back=0x7f0b0098;
        public static final int imagebutton_title_back=0x7f0b027b;
        public static final int imagebutton_title_calender=0x7f0b027c;
        public static final int imagebutton_title_setting=0x7f0b0146;
        public static final int imagebutton_week_calender=0x7f0b0143;
        public static final int imageview_frame_loading=0x7f0b0238;
        public static final int imageview_mainboard1=0x7f0b00b8;
        public static final int imageview_mainboard2=0x7f0b00bb;
        public static final int imageview_mainboard3=0x7f0b00be;
        public static final int imageview_mainboard4=0x7f0b00c2;
        public static final int imageview_mainboard5=0x7f0b00c6;
        public static final int imageview_offline=0x7f0b00ce;
        public static final int imageview_photo=0x7f0b00d4;
        public static final int imageview_setting=0x7f0b00df;
        public static final int imageview_sign=0x7f0b0257;
        public static final int imageview_timetable_day_item1=0x7f0b025d;
        public static final int imageview_timetable_day_item2=0x7f0b025f;
        public static final int imageview_timetable_day_item3=0x7f0b0261;
        public static final int imageview_timetable_day_item4=0x7f0b0263;
        public static final int imageview_timetable_day_item5=0x7f0b0265;
        public static final int imageview_timetable_day_signwithphoto=0x7f0b026f;
        public static final int inc_lay=0x7f0b002e;
        public static final int indicator=0x7f0b019b;
        public static final int item_leave_date_tv=0x7f0b019e;
        public static final int item_leave_name_tv=0x7f0b019c;
        public static final int item_leave_subject_tv=0x7f0b019d;
        public static final int item_leave_time_tv=0x7f0b019f;
        public static final int iv1=0x7f0b0218;
        public static final int iv2=0x7f0b0219;
        public static final int iv3=0x7f0b021a;
        public static final int iv4=0x7f0b021b;
        public static final int iv5=0x7f0b021d;
        public static final int iv_ass_1=0x7f0b0021;
        public static final int iv_ass_2=0x7f0b0022;
        public static final int iv_ass_3=0x7f0b0023;
        public static final int iv_ass_4=0x7f0b0024;
        public static final int iv_ass_5=0x7f0b0025;
        public static final int iv_ass_6=0x7f0b0026;
        public static final int iv_avatar=0x7f0b0164;
        public static final int iv_call_icon=0x7f0b01f7;
        public static final int iv_chart_1=0x7f0b0205;
        public static final int iv_chart_2=0x7f0b0208;
        public static final int iv_chart_3=0x7f0b020b;
        public static final int iv_chart_4=0x7f0b020e;
        public static final int iv_chart_5=0x7f0b0211;
        public static final int iv_emoticons_checked=0x7f0b0038;
        public static final int iv_emoticons_normal=0x7f0b0037;
        public static final int iv_expression=0x7f0b01df;
        public static final int iv_handsfree=0x7f0b00ff;
        public static final int iv_miv=0x7f0b023b;
        public static final int iv_mute=0x7f0b00fe;
        public static final int iv_neterror=0x7f0b010a;
        public static final int iv_new=0x7f0b01a5;
        public static final int iv_new_contact=0x7f0b0117;
        public static final int iv_praise=0x7f0b0086;
        public static final int iv_question=0x7f0b0243;
        public static final int iv_sendPicture=0x7f0b01ef;
        public static final int iv_sign_pz=0x7f0b0222;
        public static final int iv_switch=0x7f0b0084;
        public static final int iv_switch_block_groupmsg=0x7f0b0091;
        public static final int iv_switch_close_notification=0x7f0b0120;
        public static final int iv_switch_close_sound=0x7f0b0124;
        public static final int iv_switch_close_speaker=0x7f0b012b;
        public static final int iv_switch_close_vibrate=0x7f0b0128;
        public static final int iv_switch_open_notification=0x7f0b011f;
        public static final int iv_switch_open_sound=0x7f0b0123;
        public static final int iv_switch_open_speaker=0x7f0b012a;
        public static final int iv_switch_open_vibrate=0x7f0b0127;
        public static final int iv_switch_unblock_groupmsg=0x7f0b0092;
        public static final int iv_teacher_head=0x7f0b0011;
        public static final int iv_unread_voice=0x7f0b01fa;
        public static final int iv_userhead=0x7f0b01e4;
        public static final int iv_voice=0x7f0b01f8;
        public static final int lay_chat_set=0x7f0b014f;
        public static final int lay_setting_about=0x7f0b00e2;
        public static final int lay_setting_function=0x7f0b00e1;
        public static final int lay_setting_update=0x7f0b00e0;
        public static final int lay_userinfo_info=0x7f0b0147;
        public static final int lay_userinfo_offline=0x7f0b014e;
        public static final int lay_userinfo_offline1=0x7f0b014d;
        public static final int lay_userinfo_pwd=0x7f0b0148;
        public static final int lay_userinfo_record1=0x7f0b014a;
        public static final int lay_userinfo_record2=0x7f0b014b;
        public static final int lay_userinfo_record3=0x7f0b014c;
        public static final int layout1=0x7f0b001a;
        public static final int layout2=0x7f0b001b;
        public static final int layout3=0x7f0b001c;
        public static final int layout4=0x7f0b001d;
        public static final int layout5=0x7f0b001e;
        public static final int layout6=0x7f0b001f;
        public static final int layout_class_room_interact=0x7f0b005c;
        public static final int layout_jform=0x7f0b023a;
        public static final int leave_listview=0x7f0b012f;
        public static final int left=0x7f0b0009;
        public static final int linearlayout_dialog_create_leave=0x7f0b0223;
        public static final int linearlayout_dialog_leave=0x7f0b022d;
        public static final int linearlayout_dialog_sign=0x7f0b0232;
        public static final int linearlayout_dialog_sign_pz=0x7f0b0233;
        public static final int linearlayout_dialog_take_photo=0x7f0b0234;
        public static final int linearlayout_frame_loading=0x7f0b0237;
        public static final int linearlayout_record_late=0x7f0b0251;
        public static final int linearlayout_timetable_day=0x7f0b025b;
        public static final int linearlayout_timetable_day_nil=0x7f0b0270;
        public static final int linearlayout_timetable_day_subtime=0x7f0b025c;
        public static final int linearlayout_timetable_week_top_body=0x7f0b027a;
        public static final int linearlayout_userinfo_phone=0x7f0b00ee;
        public static final int linearlayout_userinfo_student=0x7f0b0149;
        public static final int list=0x7f0b002c;
        public static final int list_item_layout=0x7f0b01d7;
        public static final int listview_group_send=0x7f0b009e;
        public static final int listview_sign_state=0x7f0b00e8;
        public static final int ll1=0x7f0b007f;
        public static final int ll_all_evaluate=0x7f0b0020;
        public static final int ll_answer=0x7f0b024c;
        public static final int ll_black_list=0x7f0b012c;
        public static final int ll_bottom_container=0x7f0b00fc;
        public static final int ll_btn_container=0x7f0b003e;
        public static final int ll_btns=0x7f0b00f5;
        public static final int ll_chart_group=0x7f0b0019;
        public static final int ll_classroom_active=0x7f0b0152;
        public static final int ll_classroom_active0=0x7f0b0151;
        public static final int ll_click_area=0x7f0b01f1;
        public static final int ll_coming_call=0x7f0b0101;
        public static final int ll_face_container=0x7f0b003c;
        public static final int ll_file_container=0x7f0b01e6;
        public static final int ll_group=0x7f0b01e1;
        public static final int ll_loading=0x7f0b0119;
        public static final int ll_location=0x7f0b01fe;
        public static final int ll_my_evaluate=0x7f0b0018;
        public static final int ll_open_invite=0x7f0b00cc;
        public static final int ll_push_set=0x7f0b0150;
        public static final int ll_ratingbar=0x7f0b007e;
        public static final int ll_surface_baseline=0x7f0b00fb;
        public static final int ll_timetable_day_assessment=0x7f0b026a;
        public static final int ll_title_back=0x7f0b027e;
        public static final int ll_top_container=0x7f0b00f6;
        public static final int ll_voice_control=0x7f0b00fd;
        public static final int loading=0x7f0b009f;
        public static final int loadingImageView=0x7f0b0111;
        public static final int loading_layout=0x7f0b00e5;
        public static final int local_surface=0x7f0b00fa;
        public static final int lv_pust_history=0x7f0b00d9;
        public static final int lv_user=0x7f0b0010;
        public static final int mVideoView=0x7f0b01d3;
        public static final int m_background=0x7f0b016a;
        public static final int manage_app=0x7f0b017b;
        public static final int maybe=0x7f0b0180;
        public static final int maybe_list=0x7f0b0181;
        public static final int message=0x7f0b01db;
        public static final int message_title=0x7f0b0116;
        public static final int mic_image=0x7f0b004a;
        public static final int more=0x7f0b003b;
        public static final int msg_state=0x7f0b01da;
        public static final int msg_status=0x7f0b01fb;
        public static final int name=0x7f0b002a;
        public static final int next_time=0x7f0b017d;
        public static final int no_img=0x7f0b01c4;
        public static final int no_layout=0x7f0b01c5;
        public static final int notification_background=0x7f0b01aa;
        public static final int notification_diffsize=0x7f0b01b4;
        public static final int notification_fullsize=0x7f0b01b3;
        public static final int notification_icon=0x7f0b01ac;
        public static final int notification_layout=0x7f0b01ab;
        public static final int notification_name=0x7f0b01b0;
        public static final int notification_progress_bar=0x7f0b01c7;
        public static final int notification_right=0x7f0b01ad;
        public static final int notification_right_left=0x7f0b01ae;
        public static final int notification_right_top_left=0x7f0b01af;
        public static final int notification_right_under_left=0x7f0b01b2;
        public static final int notification_textView=0x7f0b01c6;
        public static final int notification_update_icon=0x7f0b01b5;
        public static final int notification_update_text=0x7f0b01b6;
        public static final int notification_version=0x7f0b01b1;
        public static final int opposite_surface=0x7f0b00f4;
        public static final int other_operation=0x7f0b017a;
        public static final int pb_load_local=0x7f0b00e4;
        public static final int pb_load_more=0x7f0b0048;
        public static final int pb_sending=0x7f0b01e7;
        public static final int percentage=0x7f0b01f0;
        public static final int picker=0x7f0b023d;
        public static final int progressBar=0x7f0b0089;
        public static final int ptrlv_course_list=0x7f0b004e;
        public static final int ptrlv_question_list=0x7f0b00dc;
        public static final int ptrsv_question=0x7f0b004d;
        public static final int pull_to_load_footer_content=0x7f0b01c9;
        public static final int pull_to_load_footer_hint_textview=0x7f0b01cb;
        public static final int pull_to_load_footer_progressbar=0x7f0b01ca;
        public static final int pull_to_refresh_header_arrow=0x7f0b01d1;
        public static final int pull_to_refresh_header_content=0x7f0b01cc;
        public static final int pull_to_refresh_header_hint_textview=0x7f0b01ce;
        public static final int pull_to_refresh_header_progressbar=0x7f0b01d2;
        public static final int pull_to_refresh_header_text=0x7f0b01cd;
        public static final int pull_to_refresh_header_time=0x7f0b01d0;
        public static final int pull_to_refresh_last_update_time_text=0x7f0b01cf;
        public static final int pull_webview=0x7f0b01c8;
        public static final int pulltorefresh_photo_history=0x7f0b0136;
        public static final int pulltorefresh_record=0x7f0b00dd;
        public static final int pulltorefresh_sign=0x7f0b00e7;
        public static final int pulltorefresh_timetable_day=0x7f0b0141;
        public static final int pulltorefresh_timetable_week=0x7f0b0145;
        public static final int push_detail_tv=0x7f0b00db;
        public static final int push_title_tv=0x7f0b00da;
        public static final int qf_iv_userhead=0x7f0b0168;
        public static final int qf_tv_chatcontent=0x7f0b0169;
        public static final int qf_tv_time=0x7f0b0167;
        public static final int query=0x7f0b0200;
        public static final int radiobutton_category_student=0x7f0b00a9;
        public static final int radiobutton_category_teacher=0x7f0b00aa;
        public static final int radiobutton_category_tutor=0x7f0b00ab;
        public static final int radiogroup_category=0x7f0b00a8;
        public static final int rb_course_content=0x7f0b0081;
        public static final int rb_teacher_attitude=0x7f0b0080;
        public static final int rec_install1=0x7f0b0184;
        public static final int rec_install2=0x7f0b018a;
        public static final int rec_install3=0x7f0b0190;
        public static final int rec_install4=0x7f0b0196;
        public static final int recommend1=0x7f0b0187;
        public static final int recommend2=0x7f0b018d;
        public static final int recommend3=0x7f0b0193;
        public static final int recommend4=0x7f0b0199;
        public static final int recommend_lin1=0x7f0b0182;
        public static final int recommend_lin2=0x7f0b0188;
        public static final int recommend_lin3=0x7f0b018e;
        public static final int recommend_lin4=0x7f0b0194;
        public static final int recommend_logo1=0x7f0b0183;
        public static final int recommend_logo2=0x7f0b0189;
        public static final int recommend_logo3=0x7f0b018f;
        public static final int recommend_logo4=0x7f0b0195;
        public static final int recommend_pro1=0x7f0b0185;
        public static final int recommend_pro2=0x7f0b018b;
        public static final int recommend_pro3=0x7f0b0191;
        public static final int recommend_pro4=0x7f0b0197;
        public static final int recorder_start=0x7f0b01d5;
        public static final int recorder_stop=0x7f0b01d6;
        public static final int recording_container=0x7f0b0049;
        public static final int recording_hint=0x7f0b004b;
        public static final int relativeLayout_mainboard1=0x7f0b00b7;
        public static final int relativeLayout_mainboard2=0x7f0b00ba;
        public static final int relativeLayout_mainboard3=0x7f0b00bd;
        public static final int relativeLayout_mainboard4=0x7f0b00c1;
        public static final int relativeLayout_mainboard5=0x7f0b00c5;
        public static final int remove=0x7f0b0285;
        public static final int right=0x7f0b000a;
        public static final int rl_assessment_end=0x7f0b007b;
        public static final int rl_assessment_lesson=0x7f0b0077;
        public static final int rl_assessment_medium=0x7f0b0079;
        public static final int rl_blacklist=0x7f0b008f;
        public static final int rl_bottom=0x7f0b0031;
        public static final int rl_change_group_name=0x7f0b008e;
        public static final int rl_chart_1=0x7f0b0204;
        public static final int rl_chart_2=0x7f0b0207;
        public static final int rl_chart_3=0x7f0b020a;
        public static final int rl_chart_4=0x7f0b020d;
        public static final int rl_chart_5=0x7f0b0210;
        public static final int rl_error_item=0x7f0b011d;
        public static final int rl_list=0x7f0b0118;
        public static final int rl_picture=0x7f0b01ff;
        public static final int rl_switch_block_groupmsg=0x7f0b0090;
        public static final int rl_switch_notification=0x7f0b011e;
        public static final int rl_switch_sound=0x7f0b0122;
        public static final int rl_switch_speaker=0x7f0b0129;
        public static final int rl_switch_vibrate=0x7f0b0126;
        public static final int rl_title2=0x7f0b027d;
        public static final int rl_title_bar=0x7f0b00d7;
        public static final int root_layout=0x7f0b002d;
        public static final int row_rec_location=0x7f0b01eb;
        public static final int row_recv_pic=0x7f0b01ee;
        public static final int sbject_listview=0x7f0b00e9;
        public static final int search=0x7f0b000e;
        public static final int search_bar_view=0x7f0b011b;
        public static final int search_clear=0x7f0b0201;
        public static final int setup_app_name=0x7f0b01bf;
        public static final int setup_app_version=0x7f0b01c0;
        public static final int setup_icon=0x7f0b01c2;
        public static final int setup_layout=0x7f0b01be;
        public static final int setup_message=0x7f0b01c1;
        public static final int setup_text=0x7f0b01c3;
        public static final int sidebar=0x7f0b0095;
        public static final int signature=0x7f0b01dd;
        public static final int status=0x7f0b01b8;
        public static final int status1=0x7f0b0186;
        public static final int status2=0x7f0b018c;
        public static final int status3=0x7f0b0192;
        public static final int status4=0x7f0b0198;
        public static final int status_img=0x7f0b01b9;
        public static final int status_txt=0x7f0b01ba;
        public static final int subject_item_layout=0x7f0b0202;
        public static final int subject_item_order_tv=0x7f0b0203;
        public static final int sure=0x7f0b0229;
        public static final int swing_card=0x7f0b0106;
        public static final int switch_btn=0x7f0b01d4;
        public static final int textView=0x7f0b00e6;
        public static final int textView1=0x7f0b0083;
        public static final int textView2=0x7f0b0085;
        public static final int textview1=0x7f0b0121;
        public static final int textview2=0x7f0b0125;
        public static final int textview_courseinfo_classroom=0x7f0b0069;
        public static final int textview_courseinfo_course=0x7f0b0067;
        public static final int textview_courseinfo_time=0x7f0b0068;
        public static final int textview_create_leave_cancel=0x7f0b022b;
        public static final int textview_create_leave_content=0x7f0b0071;
        public static final int textview_create_leave_sub=0x7f0b0070;
        public static final int textview_create_leave_sure=0x7f0b022c;
        public static final int textview_create_leave_type=0x7f0b006f;
        public static final int textview_dialog_leave_content=0x7f0b0230;
        public static final int textview_dialog_leave_title=0x7f0b022f;
        public static final int textview_dialog_leave_type=0x7f0b022e;
        public static final int textview_frame_loading=0x7f0b0239;
        public static final int textview_group_send=0x7f0b011c;
        public static final int textview_login_forget=0x7f0b00ad;
        public static final int textview_mainboard1=0x7f0b00b9;
        public static final int textview_mainboard2=0x7f0b00bc;
        public static final int textview_mainboard3=0x7f0b00bf;
        public static final int textview_mainboard4=0x7f0b00c3;
        public static final int textview_mainboard5=0x7f0b00c7;
        public static final int textview_photo_reset=0x7f0b00d5;
        public static final int textview_photo_upload=0x7f0b00d6;
        public static final int textview_picker_title=0x7f0b023f;
        public static final int textview_qf_number=0x7f0b0099;
        public static final int textview_record_late=0x7f0b0252;
        public static final int textview_record_timetemp=0x7f0b0253;
        public static final int textview_record_title=0x7f0b0250;
        public static final int textview_retrieve_phone=0x7f0b013a;
        public static final int textview_retrieve_uname=0x7f0b0139;
        public static final int textview_retrieve_userid=0x7f0b0130;
        public static final int textview_sign_state=0x7f0b0256;
        public static final int textview_sign_time=0x7f0b0255;
        public static final int textview_sign_uname_number=0x7f0b0254;
        public static final int textview_timetable_day_date=0x7f0b025a;
        public static final int textview_timetable_day_item1=0x7f0b025e;
        public static final int textview_timetable_day_item2=0x7f0b0260;
        public static final int textview_timetable_day_item3=0x7f0b0262;
        public static final int textview_timetable_day_item4=0x7f0b0264;
        public static final int textview_timetable_day_item5=0x7f0b0266;
        public static final int textview_timetable_day_sign_type=0x7f0b0267;
        public static final int textview_timetable_week_top1=0x7f0b0272;
        public static final int textview_timetable_week_top2=0x7f0b0273;
        public static final int textview_timetable_week_top3=0x7f0b0274;
        public static final int textview_timetable_week_top4=0x7f0b0275;
        public static final int textview_timetable_week_top5=0x7f0b0276;
        public static final int textview_timetable_week_top6=0x7f0b0277;
        public static final int textview_timetable_week_top7=0x7f0b0278;
        public static final int textview_title=0x7f0b013f;
        public static final int textview_title_day=0x7f0b0140;
        public static final int textview_title_week=0x7f0b0144;
        public static final int textview_userinfo_idcard=0x7f0b00ed;
        public static final int textview_userinfo_number=0x7f0b00eb;
        public static final int textview_userinfo_number_key=0x7f0b00ea;
        public static final int textview_userinfo_phone=0x7f0b00ef;
        public static final int textview_userinfo_uname=0x7f0b00ec;
        public static final int time=0x7f0b01d9;
        public static final int timestamp=0x7f0b01e3;
        public static final int title=0x7f0b000c;
        public static final int top=0x7f0b000b;
        public static final int topLayout=0x7f0b0104;
        public static final int top_bar=0x7f0b0029;
        public static final int top_layout=0x7f0b0097;
        public static final int tv_1=0x7f0b0213;
        public static final int tv_2=0x7f0b0214;
        public static final int tv_3=0x7f0b0215;
        public static final int tv_4=0x7f0b0216;
        public static final int tv_5=0x7f0b0217;
        public static final int tv_a=0x7f0b0244;
        public static final int tv_ack=0x7f0b01fc;
        public static final int tv_actual_num=0x7f0b0017;
        public static final int tv_admin=0x7f0b00a2;
        public static final int tv_b=0x7f0b0245;
        public static final int tv_c=0x7f0b0246;
        public static final int tv_call_state=0x7f0b00f7;
        public static final int tv_calling_duration=0x7f0b0105;
        public static final int tv_chatcontent=0x7f0b01ed;
        public static final int tv_connect_errormsg=0x7f0b010b;
        public static final int tv_contact_details=0x7f0b00d8;
        public static final int tv_course=0x7f0b005e;
        public static final int tv_course_difficulty=0x7f0b0061;
        public static final int tv_course_emphasis=0x7f0b0060;
        public static final int tv_course_location=0x7f0b0015;
        public static final int tv_course_name=0x7f0b0013;
        public static final int tv_course_time=0x7f0b0014;
        public static final int tv_d=0x7f0b0247;
        public static final int tv_delivered=0x7f0b01fd;
        public static final int tv_file_name=0x7f0b01e8;
        public static final int tv_file_size=0x7f0b01e9;
        public static final int tv_file_state=0x7f0b01ea;
        public static final int tv_groupName=0x7f0b01e2;
        public static final int tv_introduction=0x7f0b00a3;
        public static final int tv_length=0x7f0b01f9;
        public static final int tv_lesson=0x7f0b005f;
        public static final int tv_lesson_location=0x7f0b0065;
        public static final int tv_lesson_time=0x7f0b0064;
        public static final int tv_loaing=0x7f0b011a;
        public static final int tv_location=0x7f0b01ec;
        public static final int tv_my_answer=0x7f0b024d;
        public static final int tv_name=0x7f0b0165;
        public static final int tv_nick=0x7f0b00f9;
        public static final int tv_plan_num=0x7f0b0016;
        public static final int tv_push_content=0x7f0b01a1;
        public static final int tv_push_time=0x7f0b01a2;
        public static final int tv_push_title=0x7f0b01a0;
        public static final int tv_question_date=0x7f0b01a4;
        public static final int tv_question_name=0x7f0b01a3;
        public static final int tv_question_num=0x7f0b0153;
        public static final int tv_rating_ass=0x7f0b007d;
        public static final int tv_right=0x7f0b01a7;
        public static final int tv_right_answer=0x7f0b024e;
        public static final int tv_teacher_contact=0x7f0b0063;
        public static final int tv_teacher_info=0x7f0b0062;
        public static final int tv_techer_name=0x7f0b0012;
        public static final int tv_text=0x7f0b01a8;
        public static final int tv_title=0x7f0b0075;
        public static final int tv_userid=0x7f0b01e5;
        public static final int tv_version=0x7f0b0073;
        public static final int tv_wrong=0x7f0b01a6;
        public static final int tx=0x7f0b0279;
        public static final int tx1=0x7f0b004f;
        public static final int tx2=0x7f0b0050;
        public static final int tx3=0x7f0b0051;
        public static final int tx4=0x7f0b021c;
        public static final int tx5=0x7f0b021e;
        public static final int tx_sign1=0x7f0b0053;
        public static final int tx_sign2=0x7f0b0055;
        public static final int tx_sign3=0x7f0b0057;
        public static final int tx_sign4=0x7f0b0059;
        public static final int tx_sign5=0x7f0b005b;
        public static final int tx_sign6=0x7f0b005d;
        public static final int tx_sign_date=0x7f0b0259;
        public static final int tx_state=0x7f0b021f;
        public static final int tx_uname=0x7f0b0258;
        public static final int unread_address_number=0x7f0b00c4;
        public static final int unread_msg_number=0x7f0b00c0;
        public static final int unread_question_number=0x7f0b00c8;
        public static final int update=0x7f0b0175;
        public static final int update_msg=0x7f0b0176;
        public static final int update_msg1=0x7f0b0177;
        public static final int update_msg2=0x7f0b0178;
        public static final int upload_status=0x7f0b0174;
        public static final int user_state=0x7f0b01e0;
        public static final int vPager=0x7f0b003d;
        public static final int video_data_area=0x7f0b010e;
        public static final int video_icon=0x7f0b010d;
        public static final int view_chart_1=0x7f0b0206;
        public static final int view_chart_2=0x7f0b0209;
        public static final int view_chart_3=0x7f0b020c;
        public static final int view_chart_4=0x7f0b020f;
        public static final int view_chart_5=0x7f0b0212;
        public static final int view_picker=0x7f0b023c;
        public static final int viewpager_guide_page=0x7f0b00a5;
        public static final int webView=0x7f0b0280;
        public static final int week_lay=0x7f0b0142;
        public static final int wheel_picker_term=0x7f0b0241;
        public static final int wheel_picker_week=0x7f0b0242;
        public static final int wifi_download=0x7f0b017c;
        public static final int reply_detail_listview=0x7f0b0286;
        public static final int replay_detial_tv_correct=0x7f0b0287;
        public static final int replay_detial_tv_option1=0x7f0b0288;
        public static final int replay_detial_tv_option2=0x7f0b0289;
        public static final int replay_detial_tv_option3=0x7f0b028a;
        public static final int replay_detial_tv_option4=0x7f0b028b;
        public static final int replay_detial_tv_percent=0x7f0b028c;
        public static final int s_detail_btn_history_detial=0x7f0b028d;
        public static final int s_detail_iv=0x7f0b028e;
        public static final int s_detail_tv_content=0x7f0b028f;
        public static final int s_detail_tv_sequence=0x7f0b0290;
        public static final int s_detail_tv_time=0x7f0b0291;
        public static final int sbject_history_listview=0x7f0b0292;
        public static final int subject_ly_container=0x7f0b0293;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_add_contact=0x7f030001;
        public static final int activity_assessment_result=0x7f030002;
        public static final int activity_assessment_result2=0x7f030003;
        public static final int activity_baidumap=0x7f030004;
        public static final int activity_black_list=0x7f030005;
        public static final int activity_chat=0x7f030006;
        public static final int activity_check=0x7f030007;
        public static final int activity_choosevideoactivity=0x7f030008;
        public static final int activity_chose=0x7f030009;
        public static final int activity_class_active=0x7f03000a;
        public static final int activity_class_info=0x7f03000b;
        public static final int activity_course=0x7f03000c;
        public static final int activity_courseinfo=0x7f03000d;
        public static final int activity_create_leave=0x7f03000e;
        public static final int activity_diagnose=0x7f03000f;
        public static final int activity_edit=0x7f030010;
        public static final int activity_edu_assessment=0x7f030011;
        public static final int activity_edu_assessment_detail=0x7f030012;
        public static final int activity_group_blacklist=0x7f030013;
        public static final int activity_group_details=0x7f030014;
        public static final int activity_group_pick_contacts=0x7f030015;
        public static final int activity_group_send=0x7f030016;
        public static final int activity_group_simle_details=0x7f030017;
        public static final int activity_guide_page=0x7f030018;
        public static final int activity_loading=0x7f030019;
        public static final int activity_login=0x7f03001a;
        public static final int activity_main=0x7f03001b;
        public static final int activity_new_friends_msg=0x7f03001c;
        public static final int activity_new_group=0x7f03001d;
        public static final int activity_offline=0x7f03001e;
        public static final int activity_password_change=0x7f03001f;
        public static final int activity_photo=0x7f030020;
        public static final int activity_pick_contact_no_checkbox=0x7f030021;
        public static final int activity_public_groups=0x7f030022;
        public static final int activity_push=0x7f030023;
        public static final int activity_push_detail=0x7f030024;
        public static final int activity_question_list=0x7f030025;
        public static final int activity_record=0x7f030026;
        public static final int activity_retrieve=0x7f030027;
        public static final int activity_setting=0x7f030028;
        public static final int activity_show_big_image=0x7f030029;
        public static final int activity_show_file=0x7f03002a;
        public static final int activity_sign=0x7f03002b;
        public static final int activity_sign_state=0x7f03002c;
        public static final int activity_subject_detail=0x7f03002d;
        public static final int activity_subject_list=0x7f03002e;
        public static final int activity_userinfo=0x7f03002f;
        public static final int activity_verify_phone=0x7f030030;
        public static final int activity_video_call=0x7f030031;
        public static final int activity_voice_call=0x7f030032;
        public static final int alert_dialog=0x7f030033;
        public static final int chat_neterror_item=0x7f030034;
        public static final int choose_griditem=0x7f030035;
        public static final int commom_back_btn=0x7f030036;
        public static final int context_menu_for_image=0x7f030037;
        public static final int context_menu_for_location=0x7f030038;
        public static final int context_menu_for_text=0x7f030039;
        public static final int context_menu_for_video=0x7f03003a;
        public static final int context_menu_for_voice=0x7f03003b;
        public static final int customprogressdialog=0x7f03003c;
        public static final int dialog_common_layout=0x7f03003d;
        public static final int expression_gridview=0x7f03003e;
        public static final int fragment_contact_list=0x7f03003f;
        public static final int fragment_conversation_history=0x7f030040;
        public static final int fragment_conversation_settings=0x7f030041;
        public static final int fragment_groups=0x7f030042;
        public static final int fragment_leave_list=0x7f030043;
        public static final int fragment_phone_retrieve1=0x7f030044;
        public static final int fragment_phone_retrieve2=0x7f030045;
        public static final int fragment_photo_history=0x7f030046;
        public static final int fragment_pwd_retrieve1=0x7f030047;
        public static final int fragment_pwd_retrieve2=0x7f030048;
        public static final int fragment_pwd_retrieve3=0x7f030049;
        public static final int fragment_timetable_day=0x7f03004a;
        public static final int fragment_timetable_day_page=0x7f03004b;
        public static final int fragment_timetable_week=0x7f03004c;
        public static final int fragment_userinfo=0x7f03004d;
        public static final int getui_notification=0x7f03004e;
        public static final int grid=0x7f03004f;
        public static final int group_sent_message=0x7f030050;
        public static final int image_grid_fragment=0x7f030051;
        public static final int increment_popup_dialog=0x7f030052;
        public static final int item_add_user=0x7f030053;
        public static final int item_course=0x7f030054;
        public static final int item_leave_list=0x7f030055;
        public static final int item_push_message=0x7f030056;
        public static final int item_question=0x7f030057;
        public static final int logout_actionsheet=0x7f030058;
        public static final int notification_inc=0x7f030059;
        public static final int notification_layout=0x7f03005a;
        public static final int pull_refresh_webview=0x7f03005b;
        public static final int pull_to_load_footer=0x7f03005c;
        public static final int pull_to_refresh_header=0x7f03005d;
        public static final int pull_to_refresh_header2=0x7f03005e;
        public static final int recorder_activity=0x7f03005f;
        public static final int row_add_group=0x7f030060;
        public static final int row_chat_history=0x7f030061;
        public static final int row_contact=0x7f030062;
        public static final int row_contact_with_checkbox=0x7f030063;
        public static final int row_expression=0x7f030064;
        public static final int row_group=0x7f030065;
        public static final int row_invite_msg=0x7f030066;
        public static final int row_received_file=0x7f030067;
        public static final int row_received_location=0x7f030068;
        public static final int row_received_message=0x7f030069;
        public static final int row_received_picture=0x7f03006a;
        public static final int row_received_video=0x7f03006b;
        public static final int row_received_video_call=0x7f03006c;
        public static final int row_received_voice=0x7f03006d;
        public static final int row_received_voice_call=0x7f03006e;
        public static final int row_sent_file=0x7f03006f;
        public static final int row_sent_location=0x7f030070;
        public static final int row_sent_message=0x7f030071;
        public static final int row_sent_picture=0x7f030072;
        public static final int row_sent_video=0x7f030073;
        public static final int row_sent_video_call=0x7f030074;
        public static final int row_sent_voice=0x7f030075;
        public static final int row_sent_voice_call=0x7f030076;
        public static final int search_bar=0x7f030077;
        public static final int search_bar_with_padding=0x7f030078;
        public static final int showvideo_activity=0x7f030079;
        public static final int subject_list_item=0x7f03007a;
        public static final int view_chart_h=0x7f03007b;
        public static final int view_dialog_class_info=0x7f03007c;
        public static final int view_dialog_create_leave=0x7f03007d;
        public static final int view_dialog_leave=0x7f03007e;
        public static final int view_dialog_sign=0x7f03007f;
        public static final int view_dialog_take_photo=0x7f030080;
        public static final int view_drop=0x7f030081;
        public static final int view_frame_loading=0x7f030082;
        public static final int view_jform=0x7f030083;
        public static final int view_matrix_imageview=0x7f030084;
        public static final int view_picker=0x7f030085;
        public static final int view_question=0x7f030086;
        public static final int view_record=0x7f030087;
        public static final int view_sign=0x7f030088;
        public static final int view_sign_state=0x7f030089;
        public static final int view_sub=0x7f03008a;
        public static final int view_timetable_day=0x7f03008b;
        public static final int view_timetable_day_row=0x7f03008c;
        public static final int view_timetable_day_row_dirver=0x7f03008d;
        public static final int view_timetable_week=0x7f03008e;
        public static final int view_title=0x7f03008f;
        public static final int view_title2=0x7f030090;
        public static final int webview=0x7f030091;
        public static final int activity_reply_detail=0x7f030092;
        public static final int activity_subject_history_detail=0x7f030093;
        public static final int activity_subject_list_history=0x7f030094;
        public static final int item_reply_detail=0x7f030095;
    }
    public static final class menu {
        public static final int context_contact_list=0x7f0a0000;
        public static final int delete_contact=0x7f0a0001;
        public static final int delete_message=0x7f0a0002;
        public static final int menu_question=0x7f0a0003;
        public static final int push_meue=0x7f0a0004;
        public static final int remove_from_blacklist=0x7f0a0005;
    }
    public static final class raw {
        public static final int outgoing=0x7f050000;
    }
    public static final class string {
        /**
         * Application-wide strings
         */
        public static final int Add_a_button_was_clicked=0x7f080000;
        public static final int Add_a_friend=0x7f080001;
        public static final int Add_group_members_fail=0x7f080002;
        public static final int Agree_with_failure=0x7f080003;
        public static final int Agreed_to_your_group_chat_application=0x7f080004;
        public static final int Application_and_notify=0x7f080005;
        public static final int Apply_to_the_group_of=0x7f080006;
        public static final int Are_agree_with=0x7f080007;
        public static final int Are_connected_to_each_other=0x7f080008;
        public static final int Are_logged_out=0x7f080009;
        public static final int Are_moving_to_blacklist=0x7f08000a;
        public static final int Are_removed=0x7f08000b;
        public static final int Cant_chat_with_yourself=0x7f08000c;
        public static final int Change_the_group_name=0x7f08000d;
        public static final int Confirm_password_cannot_be_empty=0x7f08000e;
        public static final int Connection_failure=0x7f08000f;
        public static final int Current_version=0x7f080010;
        public static final int Delete_failed=0x7f080011;
        public static final int Delete_the_contact=0x7f080012;
        public static final int Did_not_download=0x7f080013;
        public static final int Dissolve_group_chat_tofail=0x7f080014;
        public static final int Download_the_pictures=0x7f080015;
        public static final int Download_the_pictures_new=0x7f080016;
        public static final int Empty_the_chat_record=0x7f080017;
        public static final int Exit_the_group_chat=0x7f080018;
        public static final int Exit_the_group_chat_failure=0x7f080019;
        public static final int Failed_to_create_groups=0x7f08001a;
        public static final int Failed_to_download_file=0x7f08001b;
        public static final int Failed_to_get_group_chat_information=0x7f08001c;
        public static final int Failed_to_join_the_group_chat=0x7f08001d;
        public static final int File_does_not_exist=0x7f08001e;
        public static final int Group_chat=0x7f08001f;
        public static final int Group_chat_information=0x7f080020;
        public static final int Group_chat_profile=0x7f080021;
        public static final int Group_name_cannot_be_empty=0x7f080022;
        public static final int Group_of_Lord=0x7f080023;
        public static final int Hands_free=0x7f080024;
        public static final int Has_agreed_to=0x7f080025;
        public static final int Has_agreed_to_your_friend_request=0x7f080026;
        public static final int Has_been_cancelled=0x7f080027;
        public static final int Has_refused_to=0x7f080028;
        public static final int Have_downloaded=0x7f080029;
        public static final int In_the_call=0x7f08002a;
        public static final int Into_the_blacklist=0x7f08002b;
        public static final int Introduction=0x7f08002c;
        public static final int Invite_you_to_join_a_group_chat=0x7f08002d;
        public static final int Is_download_voice_click_later=0x7f08002e;
        public static final int Is_landing=0x7f08002f;
        public static final int Is_moved_into_blacklist=0x7f080030;
        public static final int Is_not_yet_connected_to_the_server=0x7f080031;
        public static final int Is_sending_a_request=0x7f080032;
        public static final int Is_the_registered=0x7f080033;
        public static final int Is_to_create_a_group_chat=0x7f080034;
        public static final int Is_unblock=0x7f080035;
        public static final int Join_the_group_chat=0x7f080036;
        public static final int Less_than_chat_server_connection=0x7f080037;
        public static final int Log_Upload_failed=0x7f080038;
        public static final int Log_uploaded_successfully=0x7f080039;
        public static final int Login_failed=0x7f08003a;
        public static final int Logoff_notification=0x7f08003b;
        public static final int Making_sure_your_location=0x7f08003c;
        public static final int Modify_the_group_name_successful=0x7f08003d;
        public static final int Move_into_blacklist_failure=0x7f08003e;
        public static final int Move_into_blacklist_success=0x7f08003f;
        public static final int Move_into_the_blacklist_new=0x7f080040;
        public static final int Network_error=0x7f080041;
        public static final int Not_Set=0x7f080042;
        public static final int Open_group_chat=0x7f080043;
        public static final int Open_group_members_invited=0x7f080044;
        public static final int Open_the_equipment_failure=0x7f080045;
        public static final int Password_cannot_be_empty=0x7f080046;
        public static final int Please_enter_a_username=0x7f080047;
        public static final int Recording_without_permission=0x7f080048;
        public static final int Refused=0x7f080049;
        public static final int Registered_successfully=0x7f08004a;
        public static final int Registration_failed=0x7f08004b;
        public static final int Remove_the_notification=0x7f08004c;
        public static final int Removed_from_the_failure=0x7f08004d;
        public static final int Request_add_buddy_failure=0x7f08004e;
        public static final int Request_to_add_you_as_a_friend=0x7f08004f;
        public static final int Request_to_join=0x7f080050;
        public static final int Select_the_contact=0x7f080051;
        public static final int Send_the_following_pictures=0x7f080052;
        public static final int Send_voice_need_sdcard_support=0x7f080053;
        public static final int Shielding_of_the_message=0x7f080054;
        public static final int The_delete_button_is_clicked=0x7f080055;
        public static final int The_dissolution_of_chatting=0x7f080056;
        public static final int The_dissolution_of_chatting_new=0x7f080057;
        public static final int The_file_is_not_greater_than_10_m=0x7f080058;
        public static final int The_new_group_chat=0x7f080059;
        public static final int The_other_is_hang_up=0x7f08005a;
        public static final int The_other_is_not_online=0x7f08005b;
        public static final int The_other_is_on_the_phone=0x7f08005c;
        public static final int The_other_is_on_the_phone_please=0x7f08005d;
        public static final int The_other_party_did_not_answer=0x7f08005e;
        public static final int The_other_party_did_not_answer_new=0x7f08005f;
        public static final int The_other_party_has_refused_to=0x7f080060;
        public static final int The_other_party_is_not_online=0x7f080061;
        public static final int The_other_party_refused_to_accept=0x7f080062;
        public static final int The_recording_time_is_too_short=0x7f080063;
        public static final int The_video_to_start=0x7f080064;
        public static final int This_user_is_already_your_friend=0x7f080065;
        public static final int To_join_the_chat=0x7f080066;
        public static final int Two_input_password=0x7f080067;
        public static final int Upload_the_log=0x7f080068;
        public static final int User_already_exists=0x7f080069;
        public static final int User_name_cannot_be_empty=0x7f08006a;
        public static final int Version_number_is_wrong=0x7f08006b;
        public static final int Video_footage=0x7f08006c;
        public static final int Whether_the_public=0x7f08006d;
        public static final int Whether_to_empty_all_chats=0x7f08006e;
        public static final int Whether_to_send=0x7f08006f;
        public static final int about_me=0x7f080070;
        public static final int absenteeism_record=0x7f080071;
        public static final int action_settings=0x7f080072;
        public static final int add_friend=0x7f080073;
        public static final int address_book=0x7f080074;
        public static final int agree=0x7f080075;
        public static final int announcement=0x7f080076;
        public static final int anonymous_comments=0x7f080077;
        public static final int answer=0x7f080078;
        public static final int app_name=0x7f080079;
        public static final int are_empty_group_of_news=0x7f08007a;
        public static final int assessment=0x7f08007b;
        public static final int assessment_end=0x7f08007c;
        public static final int assessment_hint=0x7f08007d;
        public static final int assessment_lesson=0x7f08007e;
        public static final int assessment_medium=0x7f08007f;
        public static final int assessment_result=0x7f080080;
        public static final int assessment_title1=0x7f080081;
        public static final int assessment_title2=0x7f080082;
        public static final int assessment_title3=0x7f080083;
        public static final int assissment_choice=0x7f080084;
        public static final int assissment_desc1=0x7f080085;
        public static final int assissment_desc2=0x7f080086;
        public static final int attach_file=0x7f080087;
        public static final int attach_location=0x7f080088;
        public static final int attach_picture=0x7f080089;
        public static final int attach_smile=0x7f08008a;
        public static final int attach_take_pic=0x7f08008b;
        public static final int attach_video_call=0x7f08008c;
        public static final int attach_voice_call=0x7f08008d;
        public static final int back=0x7f08008e;
        public static final int being_added=0x7f08008f;
        public static final int black_item=0x7f080090;
        public static final int blacklist=0x7f080091;
        public static final int book_black=0x7f080092;
        public static final int button_add=0x7f080093;
        public static final int button_cancel=0x7f080094;
        public static final int button_logout=0x7f080095;
        public static final int button_pushtotalk=0x7f080096;
        public static final int button_save=0x7f080097;
        public static final int button_search=0x7f080098;
        public static final int button_send=0x7f080099;
        public static final int button_uploadlog=0x7f08009a;
        public static final int call_duration=0x7f08009b;
        public static final int cancel=0x7f08009c;
        public static final int cant_find_pictures=0x7f08009d;
        public static final int change_the_group_name_failed_please=0x7f08009e;
        public static final int chatset=0x7f08009f;
        public static final int chatting_is_dissolution=0x7f0800a0;
        public static final int check_new_version=0x7f0800a1;
        public static final int classroom_active=0x7f0800a2;
        public static final int clear_all_records=0x7f0800a3;
        public static final int clear_records=0x7f0800a4;
        public static final int comprehensive_assessment=0x7f0800a5;
        public static final int confirm_forward_to=0x7f0800a6;
        public static final int confirm_resend=0x7f0800a7;
        public static final int confirm_the_members=0x7f0800a8;
        public static final int confirmpassword=0x7f0800a9;
        public static final int connect_conflict=0x7f0800aa;
        public static final int connect_failuer_toast=0x7f0800ab;
        public static final int constant_number=0x7f0800ac;
        public static final int contacts=0x7f0800ad;
        public static final int conversation=0x7f0800ae;
        public static final int copy=0x7f0800af;
        public static final int copy_message=0x7f0800b0;
        public static final int course=0x7f0800b1;
        public static final int course_content=0x7f0800b2;
        public static final int course_difficulty=0x7f0800b3;
        public static final int course_emphasis=0x7f0800b4;
        public static final int course_enviroment=0x7f0800b5;
        public static final int course_info=0x7f0800b6;
        public static final int course_location=0x7f0800b7;
        public static final int course_method=0x7f0800b8;
        public static final int course_name=0x7f0800b9;
        public static final int course_time=0x7f0800ba;
        public static final int curr_lesson=0x7f0800bb;
        public static final int delete=0x7f0800bc;
        public static final int delete_message=0x7f0800bd;
        public static final int delete_video=0x7f0800be;
        public static final int delete_voice=0x7f0800bf;
        public static final int deleting=0x7f0800c0;
        public static final int diagnose=0x7f0800c1;
        public static final int did_not_answer=0x7f0800c2;
        public static final int dissolution_group_hint=0x7f0800c3;
        public static final int downwaiting=0x7f0800c4;
        public static final int em_user_remove=0x7f0800c5;
        public static final int exit=0x7f0800c6;
        public static final int exit_group=0x7f0800c7;
        public static final int exit_group_hint=0x7f0800c8;
        public static final int expression=0x7f0800c9;
        public static final int failed_to_move_into=0x7f0800ca;
        public static final int file=0x7f0800cb;
        public static final int forget_psw=0x7f0800cc;
        public static final int forward=0x7f0800cd;
        public static final int function_introduce=0x7f0800ce;
        public static final int get_failed_please_check=0x7f0800cf;
        public static final int gorup_not_found=0x7f0800d0;
        public static final int group_chat=0x7f0800d1;
        public static final int group_is_blocked=0x7f0800d2;
        public static final int group_name=0x7f0800d3;
        public static final int group_of_shielding=0x7f0800d4;
        public static final int hang_up=0x7f0800d5;
        public static final int have_connected_with=0x7f0800d6;
        public static final int have_you_removed=0x7f0800d7;
        public static final int hello_world=0x7f0800d8;
        public static final int import_timetable=0x7f0800d9;
        public static final int is_down_please_wait=0x7f0800da;
        public static final int is_modify_the_group_name=0x7f0800db;
        public static final int is_quit_the_group_chat=0x7f0800dc;
        public static final int late_record=0x7f0800dd;
        public static final int leave_record=0x7f0800de;
        public static final int lesson_location=0x7f0800df;
        public static final int lesson_time=0x7f0800e0;
        public static final int list_is_for=0x7f0800e1;
        public static final int loading_text=0x7f0800e2;
        public static final int location_message=0x7f0800e3;
        public static final int location_prefix=0x7f0800e4;
        public static final int location_recv=0x7f0800e5;
        public static final int login=0x7f0800e6;
        public static final int login_failure_failed=0x7f0800e7;
        public static final int logout=0x7f0800e8;
        public static final int logout_hint=0x7f0800e9;
        public static final int make_sure=0x7f0800ea;
        public static final int me=0x7f0800eb;
        public static final int modify_psw=0x7f0800ec;
        public static final int move_up_to_cancel=0x7f0800ed;
        public static final int mute=0x7f0800ee;
        public static final int network_anomalies=0x7f0800ef;
        public static final int network_isnot_available=0x7f0800f0;
        public static final int network_unavailable=0x7f0800f1;
        public static final int newchat=0x7f0800f2;
        public static final int newnotify=0x7f0800f3;
        public static final int not_add_myself=0x7f0800f4;
        public static final int not_connect_to_server=0x7f0800f5;
        public static final int not_delete_myself=0x7f0800f6;
        public static final int not_download=0x7f0800f7;
        public static final int notify=0x7f0800f8;
        public static final int now_refresh_list=0x7f0800f9;
        public static final int ok=0x7f0800fa;
        public static final int password=0x7f0800fb;
        public static final int people=0x7f0800fc;
        public static final int personal_message=0x7f0800fd;
        public static final int picture=0x7f0800fe;
        public static final int picture_image_loading=0x7f0800ff;
        public static final int picture_load_image_failed=0x7f080100;
        public static final int picture_next_album=0x7f080101;
        public static final int picture_previous_album=0x7f080102;
        public static final int picture_save_fail=0x7f080103;
        public static final int picture_save_succeed=0x7f080104;
        public static final int please_check=0x7f080105;
        public static final int please_input_psw=0x7f080106;
        public static final int please_input_username=0x7f080107;
        public static final int please_set_the_current=0x7f080108;
        public static final int praise=0x7f080109;
        public static final int prompt=0x7f08010a;
        public static final int pull_to_refresh_footer_hint_ready=0x7f08010b;
        /**
         * Resource for PullToRefresh
         */
        public static final int pull_to_refresh_header_hint_loading=0x7f08010c;
        public static final int pull_to_refresh_header_hint_normal=0x7f08010d;
        public static final int pull_to_refresh_header_hint_normal2=0x7f08010e;
        public static final int pull_to_refresh_header_hint_ready=0x7f08010f;
        public static final int pull_to_refresh_header_last_time=0x7f080110;
        public static final int pull_to_refresh_network_error=0x7f080111;
        public static final int pull_to_refresh_no_more_data=0x7f080112;
        public static final int pull_to_refresh_refreshing_label=0x7f080113;
        public static final int pushmsg_center_load_more_ongoing_text=0x7f080114;
        public static final int pushmsg_center_no_more_msg=0x7f080115;
        public static final int pushmsg_center_pull_down_text=0x7f080116;
        public static final int pushmsg_center_pull_down_update_time=0x7f080117;
        public static final int pushmsg_center_pull_release_text=0x7f080118;
        public static final int pushmsg_center_pull_up_text=0x7f080119;
        public static final int pushset=0x7f08011a;
        public static final int real_ass_num=0x7f08011b;
        public static final int receive_the_passthrough=0x7f08011c;
        public static final int recoding_fail=0x7f08011d;
        public static final int recording_video=0x7f08011e;
        public static final int register=0x7f08011f;
        public static final int registration_failed_without_permission=0x7f080120;
        public static final int release_to_cancel=0x7f080121;
        public static final int remove_group_of=0x7f080122;
        public static final int resend=0x7f080123;
        public static final int result_capacity=0x7f080124;
        public static final int result_diff=0x7f080125;
        public static final int result_homework=0x7f080126;
        public static final int result_prepare_lessons=0x7f080127;
        public static final int result_teacher_teach=0x7f080128;
        public static final int save=0x7f080129;
        public static final int sd_card_does_not_exist=0x7f08012a;
        public static final int search=0x7f08012b;
        public static final int search_header=0x7f08012c;
        public static final int search_new=0x7f08012d;
        public static final int select_contacts=0x7f08012e;
        public static final int send_fail=0x7f08012f;
        public static final int send_failure_please=0x7f080130;
        public static final int send_successful=0x7f080131;
        public static final int send_the_request_is=0x7f080132;
        public static final int session=0x7f080133;
        public static final int set=0x7f080134;
        public static final int setting=0x7f080135;
        public static final int shake=0x7f080136;
        public static final int should_ass_num=0x7f080137;
        public static final int student_login=0x7f080138;
        public static final int submit=0x7f080139;
        public static final int sure_to_empty_this=0x7f08013a;
        public static final int take_photo=0x7f08013b;
        public static final int take_photo_course_record=0x7f08013c;
        public static final int teacher_attitude=0x7f08013d;
        public static final int teacher_contact=0x7f08013e;
        public static final int teacher_glamour=0x7f08013f;
        public static final int teacher_info=0x7f080140;
        public static final int teacher_login=0x7f080141;
        public static final int teacher_name=0x7f080142;
        public static final int temporary_does_not=0x7f080143;
        public static final int text_ack_msg=0x7f080144;
        public static final int text_delivered_msg=0x7f080145;
        public static final int the_current_group=0x7f080146;
        public static final int the_current_network=0x7f080147;
        public static final int title_activity_push=0x7f080148;
        public static final int title_activity_question=0x7f080149;
        public static final int today=0x7f08014a;
        public static final int unable_to_connect=0x7f08014b;
        public static final int unable_to_get_loaction=0x7f08014c;
        public static final int user_card=0x7f08014d;
        public static final int user_name=0x7f08014e;
        public static final int version_update=0x7f08014f;
        public static final int video=0x7f080150;
        public static final int voice=0x7f080151;
        public static final int voice_call=0x7f080152;
        public static final int xsearch_loading=0x7f080153;
        public static final int yangshengqi=0x7f080154;
        public static final int you_are_group=0x7f080155;
        public static final int guide_enter=0x7f080156;
    }
    public static final class style {
        public static final int AhRatingBarSmall=0x7f090000;
        public static final int AnimBottom=0x7f090001;
        public static final int AnimByBottom=0x7f090002;
        public static final int AnimFade=0x7f090003;
        public static final int AnimFade2=0x7f090004;
        public static final int AnimHead=0x7f090005;
        public static final int AnimTop=0x7f090006;
        public static final int AnimTop2=0x7f090007;
        public static final int Anim_style=0x7f090008;
        public static final int Anim_style2=0x7f090009;
        public static final int AppBaseTheme=0x7f09000a;
        /** Application theme. */
        public static final int AppTheme=0x7f09000b;
        /**
         * 自定义dialog样式
         */
        public static final int CustomDialog=0x7f09000c;
        /**
         * 自定义进度条dialog的样式
         */
        public static final int CustomProgressDialog=0x7f09000d;
        public static final int CustomRadioBtn=0x7f09000e;
        public static final int HeadScale=0x7f09000f;
        public static final int Left_in_Right_out=0x7f090010;
        public static final int MyAlertDialog=0x7f090011;
        public static final int MyDialogStyle=0x7f090012;
        public static final int MyDialogStyleBottom=0x7f090013;
        public static final int MyDialogStyleTop=0x7f090014;
        public static final int NoticeDialog=0x7f090015;
        public static final int WhiteDialog=0x7f090016;
        public static final int bottom_line_edit_text_style=0x7f090017;
        public static final int chat_content_date_style=0x7f090018;
        public static final int chat_text_date_style=0x7f090019;
        public static final int chat_text_name_style=0x7f09001a;
        public static final int devide_line_eee=0x7f09001b;
        public static final int horizontal_slide=0x7f09001c;
        public static final int my_text_style=0x7f09001d;
        public static final int nornal_style=0x7f09001e;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a AbsSpinner.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #AbsSpinner_entries com.landerio:entries}</code></td><td></td></tr>
         </table>
         @see #AbsSpinner_entries
         */
        public static final int[] AbsSpinner={
        0x7f010000
        };
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#entries}
         attribute's value can be found in the {@link #AbsSpinner} array.


         <p>May be a reference to an array resource.
         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr name com.landerio:entries
         */
        public static final int AbsSpinner_entries=0;
        /**
         * Attributes that can be used with a FlowLayout.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #FlowLayout_horizontal_spacing com.landerio:horizontal_spacing}</code></td><td></td></tr>
         <tr><td><code>{@link #FlowLayout_vertical_spacing com.landerio:vertical_spacing}</code></td><td></td></tr>
         </table>
         @see #FlowLayout_horizontal_spacing
         @see #FlowLayout_vertical_spacing
         */
        public static final int[] FlowLayout={
        0x7f010003, 0x7f010004
        };
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#horizontal_spacing}
         attribute's value can be found in the {@link #FlowLayout} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:horizontal_spacing
         */
        public static final int FlowLayout_horizontal_spacing=0;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#vertical_spacing}
         attribute's value can be found in the {@link #FlowLayout} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:vertical_spacing
         */
        public static final int FlowLayout_vertical_spacing=1;
        /**
         * Attributes that can be used with a Gallery.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #Gallery_gravity com.landerio:gravity}</code></td><td>
         &lt;p&gt;This controls how the child views are positioned vertically.</td></tr>
         <tr><td><code>{@link #Gallery_animationDuration com.landerio:animationDuration}</code></td><td>Duration in milliseconds of the animation used to snap the gallery center
         to the new selected view.</td></tr>
         <tr><td><code>{@link #Gallery_spacing com.landerio:spacing}</code></td><td></td></tr>
         <tr><td><code>{@link #Gallery_unselectedAlpha com.landerio:unselectedAlpha}</code></td><td></td></tr>
         </table>
         @see #Gallery_gravity
         @see #Gallery_animationDuration
         @see #Gallery_spacing
         @see #Gallery_unselectedAlpha
         */
        public static final int[] Gallery={
        0x7f010002, 0x7f010005, 0x7f010006, 0x7f010007
        };
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#animationDuration}
         attribute's value can be found in the {@link #Gallery} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:animationDuration
         */
        public static final int Gallery_animationDuration=1;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#gravity}
         attribute's value can be found in the {@link #Gallery} array.

         @attr description
         &lt;p&gt;This controls how the child views are positioned vertically.

         <p>This is a private symbol.
         @attr name com.landerio:gravity
         */
        public static final int Gallery_gravity=0;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#spacing}
         attribute's value can be found in the {@link #Gallery} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:spacing
         */
        public static final int Gallery_spacing=2;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#unselectedAlpha}
         attribute's value can be found in the {@link #Gallery} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:unselectedAlpha
         */
        public static final int Gallery_unselectedAlpha=3;
        /**
         * Attributes that can be used with a ViewPager3D.
         <p>Includes the following attributes:</p>
         <table>
         <colgroup align="left" />
         <colgroup align="left" />
         <tr><th>Attribute</th><th>Description</th></tr>
         <tr><td><code>{@link #ViewPager3D_overscroll_rotation com.landerio:overscroll_rotation}</code></td><td></td></tr>
         <tr><td><code>{@link #ViewPager3D_overscroll_translation com.landerio:overscroll_translation}</code></td><td></td></tr>
         <tr><td><code>{@link #ViewPager3D_swipe_rotation com.landerio:swipe_rotation}</code></td><td></td></tr>
         <tr><td><code>{@link #ViewPager3D_swipe_translation com.landerio:swipe_translation}</code></td><td></td></tr>
         <tr><td><code>{@link #ViewPager3D_overscroll_animation_duration com.landerio:overscroll_animation_duration}</code></td><td></td></tr>
         <tr><td><code>{@link #ViewPager3D_animate_alpha com.landerio:animate_alpha}</code></td><td></td></tr>
         </table>
         @see #ViewPager3D_overscroll_rotation
         @see #ViewPager3D_overscroll_translation
         @see #ViewPager3D_swipe_rotation
         @see #ViewPager3D_swipe_translation
         @see #ViewPager3D_overscroll_animation_duration
         @see #ViewPager3D_animate_alpha
         */
        public static final int[] ViewPager3D={
        0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#animate_alpha}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be a reference to a dimension resource.
         <p>This may also be a reference to a resource (in the form
         "<code>@[<i>package</i>:]<i>type</i>:<i>name</i></code>") or
         theme attribute (in the form
         "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>")
         containing a value of this type.
         @attr name com.landerio:animate_alpha
         */
        public static final int ViewPager3D_animate_alpha=5;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#overscroll_animation_duration}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be an integer value, such as "<code>100</code>".
         @attr name com.landerio:overscroll_animation_duration
         */
        public static final int ViewPager3D_overscroll_animation_duration=4;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#overscroll_rotation}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:overscroll_rotation
         */
        public static final int ViewPager3D_overscroll_rotation=0;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#overscroll_translation}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:overscroll_translation
         */
        public static final int ViewPager3D_overscroll_translation=1;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#swipe_rotation}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:swipe_rotation
         */
        public static final int ViewPager3D_swipe_rotation=2;
        /**
         * <p>This symbol is the offset where the {@link com.landerio.R.attr#swipe_translation}
         attribute's value can be found in the {@link #ViewPager3D} array.


         <p>May be a floating point value, such as "<code>1.2</code>".
         @attr name com.landerio:swipe_translation
         */
        public static final int ViewPager3D_swipe_translation=3;
    };
}
