package dalterix.presents.goldprice;

public final class R {
    public static final class anim {
        public static final int rotate=2130968576;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int text=2131034112;
    }
    public static final class drawable {
        public static final int dalterix=2130837504;
        public static final int about=2130837505;
        public static final int aby=2130837506;
        public static final int adds=2130837507;
        public static final int blue=2130837508;
        public static final int calculator=2130837509;
        public static final int fail=2130837510;
        public static final int gray=2130837511;
        public static final int ic_action_search=2130837512;
        public static final int ic_launcher=2130837513;
        public static final int orange=2130837514;
        public static final int rotate=2130837515;
        public static final int success=2130837516;
    }
    public static final class id {
        public static final int About=2131296275;
        public static final int containerlinear=2131296270;
        public static final int country=2131296266;
        public static final int countrytext=2131296274;
        public static final int first_tab=2131296263;
        public static final int first_text=2131296259;
        public static final int fourtxt=2131296268;
        public static final int imageView1=2131296256;
        public static final int imageView234=2131296271;
        public static final int rotateimage=2131296273;
        public static final int second_tab=2131296264;
        public static final int second_text=2131296260;
        public static final int tableRow1=2131296258;
        public static final int tableTestRow1=2131296262;
        public static final int textView1=2131296257;
        public static final int textView2=2131296261;
        public static final int third_tab=2131296269;
        public static final int twotxt=2131296267;
        public static final int updatetext=2131296272;
        public static final int viewPager=2131296265;
    }
    public static final class layout {
        public static final int aboutpage=2130903040;
        public static final int activity_main=2130903041;
        public static final int dailydetailsrow=2130903042;
        public static final int dailydetailsrow2=2130903043;
        public static final int indicator=2130903044;
        public static final int layout_one=2130903045;
        public static final int layout_two=2130903046;
        public static final int row=2130903047;
    }
    public static final class menu {
        public static final int activity_main=2131230720;
    }
    public static final class string {
        public static final int app_name=2131099648;
        public static final int hello_world=2131099649;
        public static final int menu_settings=2131099650;
        public static final int title_activity_main=2131099651;
    }
    public static final class style {
        public static final int Theme=2131165184;
        public static final int h_line=2131165190;
        public static final int indicator_style=2131165191;
        public static final int layout_f_w=2131165189;
        public static final int layout_fill=2131165188;
        public static final int layout_wrap=2131165187;
        public static final int text_option=2131165186;
        public static final int text_title=2131165185;
    }
}
