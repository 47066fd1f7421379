package ir.midedor.mahkombemarg;

public final class R {
	public static final class attr {
        	public static final int color_wheel_radius=0x7f010000;
        	public static final int color_wheel_thickness=0x7f010001;
        	public static final int color_center_radius=0x7f010002;
        	public static final int color_center_halo_radius=0x7f010003;
        	public static final int color_pointer_radius=0x7f010004;
        	public static final int color_pointer_halo_radius=0x7f010005;
        	public static final int bar_thickness=0x7f010006;
        	public static final int bar_length=0x7f010007;
        	public static final int bar_pointer_radius=0x7f010008;
        	public static final int bar_pointer_halo_radius=0x7f010009;
        	public static final int bar_orientation_horizontal=0x7f01000a;
		}
	public static final class styleable {
        	public static final int[] ColorPicker={
        	0x7f010000,0x7f010001,0x7f010002,0x7f010003,
        	0x7f010004,0x7f010005
        	};
        	public static final int[] ColorBars={
        	0x7f010006,0x7f010007,0x7f010008,0x7f010009,
        	0x7f01000a
        	};
        public static final int ColorPicker_color_wheel_radius=0;
        public static final int ColorPicker_color_wheel_thickness=1;
        public static final int ColorPicker_color_center_radius=2;
        public static final int ColorPicker_color_center_halo_radius=3;
        public static final int ColorPicker_color_pointer_radius=4;
        public static final int ColorPicker_color_pointer_halo_radius=5;
        public static final int ColorBars_bar_thickness=0;
        public static final int ColorBars_bar_length=1;
        public static final int ColorBars_bar_pointer_radius=2;
        public static final int ColorBars_bar_pointer_halo_radius=3;
        public static final int ColorBars_bar_orientation_horizontal=4;
		}
	public static final class style {
        public static final int DefaultTheme=0x7f040000;
		}
	public static final class drawable {
			public static final int icon=0x7f020000;
		}
	public static final class dimen {
        public static final int color_wheel_radius=0x7f030000;
        public static final int color_wheel_thickness=0x7f030001;
        public static final int color_center_radius=0x7f030003;
        public static final int color_center_halo_radius=0x7f030002;
        public static final int color_pointer_radius=0x7f030005;
        public static final int color_pointer_halo_radius=0x7f030004;
        public static final int bar_thickness=0x7f030006;
        public static final int bar_length=0x7f030007;
        public static final int bar_pointer_radius=0x7f030008;
        public static final int bar_pointer_halo_radius=0x7f030009;
		}
}
