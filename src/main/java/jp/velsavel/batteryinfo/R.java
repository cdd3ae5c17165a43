package jp.velsavel.batteryinfo;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020000;
    }
    public static final class id {
        public static final int action_settings=0x7f080001;
        public static final int listView1=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
        public static final int displaytext_health=0x7f050006;
        public static final int displaytext_icon_small=0x7f05000c;
        public static final int displaytext_level=0x7f050004;
        public static final int displaytext_plugged=0x7f05000b;
        public static final int displaytext_present=0x7f050003;
        public static final int displaytext_scale=0x7f050005;
        public static final int displaytext_status=0x7f05000a;
        public static final int displaytext_technology=0x7f050009;
        public static final int displaytext_temperature=0x7f050008;
        public static final int displaytext_voltage=0x7f050007;
        public static final int healthText_dead=0x7f050017;
        public static final int healthText_default=0x7f050013;
        public static final int healthText_failure=0x7f050019;
        public static final int healthText_good=0x7f050015;
        public static final int healthText_overheat=0x7f050016;
        public static final int healthText_overvoltage=0x7f050018;
        public static final int healthText_unknown=0x7f050014;
        public static final int hello_world=0x7f050002;
        public static final int pluggedText_ac=0x7f05001b;
        public static final int pluggedText_default=0x7f05001a;
        public static final int pluggedText_usb=0x7f05001c;
        public static final int statusText_charging=0x7f05000f;
        public static final int statusText_default=0x7f05000d;
        public static final int statusText_discharging=0x7f050010;
        public static final int statusText_full=0x7f050012;
        public static final int statusText_notcharging=0x7f050011;
        public static final int statusText_unknown=0x7f05000e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
    }
}
