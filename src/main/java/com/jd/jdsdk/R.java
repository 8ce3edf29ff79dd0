package com.jd.jdsdk;

public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }


        public static final int safe = 2131755494;
    }

    public static final class string {

        private string() {
        }


        public static final int Illegal_info = 2131820544;


        public static final int app_name = 2131820573;


        public static final int kepler_check_net = 2131820604;
    }

    public static final class style {

        private style() {
        }


        public static final int AppBaseTheme = 2131886088;


        public static final int AppTheme = 2131886089;
    }
}
