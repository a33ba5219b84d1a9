package com.evlavio.main;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820733;

        private string() {
        }
    }

    public static final class xml {
        public static final int turbo_gdt_file_path = 2132017177;
        public static final int turbo_hr_file_path = 2132017178;
        public static final int turbo_sigmob_file_path = 2132017179;
        public static final int turbo_tt_file_path = 2132017180;

        private xml() {
        }
    }
}
