package com.ixtezo.commonlib;

public final class R {
    public static final class array {
        public static final int img_url_end_arr = 2131492864;
        public static final int img_url_size_arr = 2131492865;
    }

    public static final class attr {
        public static final int indicator = 2130771972;
        public static final int indicator_color = 2130771973;
    }

    public static final class bool {
        public static final int isAutoBack = 2131361799;
    }

    public static final class color {
        public static final int blue0 = 2131558410;
        public static final int blue1 = 2131558411;
        public static final int blue2 = 2131558412;
        public static final int blue3 = 2131558413;
        public static final int blue4 = 2131558414;
        public static final int blue5 = 2131558415;
        public static final int color_corner_nor_1 = 2131558427;
        public static final int color_corner_nor_2 = 2131558428;
        public static final int color_corner_nor_3 = 2131558429;
        public static final int color_corner_press_1 = 2131558430;
        public static final int color_corner_press_2 = 2131558431;
        public static final int color_corner_press_3 = 2131558432;
        public static final int color_corner_stroke_pure = 2131558433;
        public static final int dialog_common_bg = 2131558434;
        public static final int dialog_common_stroke = 2131558435;
        public static final int gray0 = 2131558440;
        public static final int gray1 = 2131558441;
        public static final int gray2 = 2131558442;
        public static final int gray3 = 2131558443;
        public static final int gray4 = 2131558444;
        public static final int gray5 = 2131558445;
        public static final int green0 = 2131558446;
        public static final int green1 = 2131558447;
        public static final int green2 = 2131558448;
        public static final int green3 = 2131558449;
        public static final int green4 = 2131558450;
        public static final int green5 = 2131558451;
        public static final int item_line_color = 2131558456;
        public static final int loading_text_color = 2131558459;
        public static final int orange0 = 2131558465;
        public static final int orange1 = 2131558466;
        public static final int orange2 = 2131558467;
        public static final int orange3 = 2131558468;
        public static final int orange4 = 2131558469;
        public static final int orange5 = 2131558470;
        public static final int red0 = 2131558480;
        public static final int red1 = 2131558481;
        public static final int red2 = 2131558482;
        public static final int red3 = 2131558483;
        public static final int red4 = 2131558484;
        public static final int red5 = 2131558485;
        public static final int white0 = 2131558503;
        public static final int white1 = 2131558504;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230736;
        public static final int activity_vertical_margin = 2131230785;
        public static final int dialog_common_btn = 2131230786;
        public static final int dialog_common_msg = 2131230787;
        public static final int dialog_common_title = 2131230788;
        public static final int dimen_corner = 2131230789;
        public static final int dimen_corner_stroke = 2131230790;
        public static final int loading_tip_text = 2131230794;
        public static final int mainmenu_gridview_columnwidth = 2131230795;
        public static final int mainmenu_tabitem_hor_iconsize = 2131230796;
        public static final int mainmenu_tabitem_textsize_big = 2131230797;
        public static final int mainmenu_tabitem_textsize_small = 2131230798;
        public static final int mainmenu_tabitem_ver_iconsize = 2131230799;
    }

    public static final class drawable {
        public static final int a = 2130837594;
        public static final int arrow = 2130837563;
        public static final int dialog_common_btn_sel = 2130837564;
        public static final int dialog_common_normal = 2130837595;
        public static final int dialog_common_press = 2130837596;
        public static final int dialog_common_white_bg = 2130837565;
        public static final int gray_back0_sel = 2130837566;
        public static final int gray_back1_sel = 2130837567;
        public static final int img_fail_def = 2130837597;
        public static final int img_loading_def = 2130837598;
        public static final int item_auto_back1_sel = 2130837599;
        public static final int item_auto_back2_sel = 2130837600;
        public static final int load_empty_def = 2130837570;
        public static final int load_fail_def = 2130837571;
        public static final int mainmenu_grid_back = 2130837601;
        public static final int mainmenu_tab_back = 2130837602;
        public static final int progress_common = 2130837577;
        public static final int progress_common_bg = 2130837578;
        public static final int segment_corner_center_selector = 2130837590;
        public static final int segment_corner_left_selector = 2130837591;
        public static final int segment_corner_right_selector = 2130837592;
    }

    public static final class id {
        public static final int BallBeat = 2131623945;
        public static final int BallClipRotate = 2131623946;
        public static final int BallClipRotateMultiple = 2131623947;
        public static final int BallClipRotatePulse = 2131623948;
        public static final int BallGridBeat = 2131623949;
        public static final int BallGridPulse = 2131623950;
        public static final int BallPulse = 2131623951;
        public static final int BallPulseRise = 2131623952;
        public static final int BallPulseSync = 2131623953;
        public static final int BallRotate = 2131623954;
        public static final int BallScale = 2131623955;
        public static final int BallScaleMultiple = 2131623956;
        public static final int BallScaleRipple = 2131623957;
        public static final int BallScaleRippleMultiple = 2131623958;
        public static final int BallSpinFadeLoader = 2131623959;
        public static final int BallTrianglePath = 2131623960;
        public static final int BallZigZag = 2131623961;
        public static final int BallZigZagDeflect = 2131623962;
        public static final int CubeTransition = 2131623963;
        public static final int LineScale = 2131623964;
        public static final int LineScaleParty = 2131623965;
        public static final int LineScalePulseOut = 2131623966;
        public static final int LineScalePulseOutRapid = 2131623967;
        public static final int LineSpinFadeLoader = 2131623968;
        public static final int Pacman = 2131623969;
        public static final int SemiCircleSpin = 2131623970;
        public static final int SquareSpin = 2131623971;
        public static final int TriangleSkewSpin = 2131623972;
        public static final int action_settings = 2131624099;
        public static final int dialog_cancel = 2131624061;
        public static final int dialog_confirm = 2131624060;
        public static final int dialog_message = 2131624058;
        public static final int dialog_title = 2131624057;
        public static final int gridview = 2131624072;
        public static final int head_arrowImageView = 2131624063;
        public static final int head_contentLayout = 2131624062;
        public static final int head_lastUpdatedTextView = 2131624066;
        public static final int head_progressBar = 2131624064;
        public static final int head_tipsTextView = 2131624065;
        public static final int itemTagTxt = 2131624097;
        public static final int itemTitleTxt = 2131624098;
        public static final int item_load_img = 2131624069;
        public static final int item_load_subtext = 2131624071;
        public static final int item_load_text = 2131624070;
        public static final int item_loading_anim = 2131624068;
        public static final int item_loading_layout = 2131624067;
        public static final int menuTabListView = 2131624075;
        public static final int menuitem_icon = 2131624073;
        public static final int menuitem_name = 2131624074;
        public static final int progress_common_img = 2131624089;
        public static final int progress_common_message = 2131624090;
        public static final int table_item_name = 2131624095;
        public static final int table_item_segmentBar = 2131624096;
        public static final int table_name_txt = 2131624091;
        public static final int table_value_edit = 2131624093;
        public static final int table_value_edit_btn = 2131624092;
        public static final int table_value_txt = 2131624094;
        public static final int update_cancel = 2131624059;
    }

    public static final class layout {
        public static final int activity_main = 2130968602;
        public static final int dialog_common = 2130968605;
        public static final int item_input_fragment = 2130968606;
        public static final int list_head = 2130968607;
        public static final int loading_common = 2130968608;
        public static final int mainmenu_grid = 2130968609;
        public static final int mainmenu_griditem = 2130968610;
        public static final int mainmenu_tab = 2130968611;
        public static final int mainmenu_tabitem = 2130968612;
        public static final int mainmenu_tabitem_hor = 2130968613;
        public static final int mainmenu_tabitem_ver = 2130968614;
        public static final int progress_common = 2130968623;
        public static final int table_item_edit_button = 2130968628;
        public static final int table_item_namevalue_big_text = 2130968629;
        public static final int table_item_namevalue_text = 2130968630;
        public static final int table_item_segment = 2130968631;
        public static final int table_item_tag_text = 2130968632;
        public static final int table_item_title_text = 2130968633;
        public static final int table_item_value_text = 2130968634;
    }

    public static final class menu {
        public static final int menu_main = 2131689472;
    }

    public static final class raw {
        public static final int cert12306 = 2131099649;
    }

    public static final class string {
        public static final int action_settings = 2131165201;
        public static final int app_name = 2131165202;
        public static final int dialog_cancel = 2131165205;
        public static final int dialog_confirm = 2131165206;
        public static final int dialog_title = 2131165207;
        public static final int exception_log_path = 2131165208;
        public static final int hello_world = 2131165209;
        public static final int log_path = 2131165210;
        public static final int progress_tip = 2131165212;
    }

    public static final class style {
        public static final int dialog_common = 2131296549;
        public static final int edit_common_style = 2131296550;
        public static final int item_edit = 2131296551;
        public static final int item_name = 2131296552;
        public static final int item_tag_text = 2131296553;
        public static final int item_text_base = 2131296554;
        public static final int item_title_layout = 2131296555;
        public static final int item_title_txt = 2131296556;
        public static final int item_value = 2131296557;
        public static final int item_value_limitLength = 2131296558;
        public static final int listViewStyle = 2131296559;
        public static final int listViewStyle_three = 2131296560;
        public static final int mainmenu_griditemname_text = 2131296561;
        public static final int mainmenu_gridview = 2131296562;
        public static final int mainmenu_tabitemname_text = 2131296563;
        public static final int segmentBar_style = 2131296564;
    }

    public static final class styleable {
        public static final int[] AVLoadingIndicatorView = {R.attr.indicator, R.attr.indicator_color};
        public static final int AVLoadingIndicatorView_indicator = 0;
        public static final int AVLoadingIndicatorView_indicator_color = 1;
    }
}
