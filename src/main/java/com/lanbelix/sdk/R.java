package com.lanbelix.sdk;

/**
 * Resource ids of the SDK's layouts, views, strings and icons, fixed to the values that the app's
 * resources pin in res/values/public.xml.
 */
public final class R {

    public static final class drawable {
        public static final int rateDialogIcon = 2131231058;

        private drawable() {}
    }

    /**
     * Generated view id constants used by the rate dialog, notification and widget layouts.
     */
    public static final class id {

        public static final int idAppIcon = 2131362491;

        public static final int idButtonClose = 2131362591;

        public static final int idButtonLater = 2131362587;

        public static final int idButtonNever = 2131362590;

        public static final int idButtonRateNow = 2131362589;

        public static final int idNotificationIcon = 2131362492;

        public static final int idRateDialog = 2131362584;

        public static final int idRateLayout = 2131362583;

        public static final int idTextBody = 2131362586;

        public static final int idTextSubtitle = 2131362585;

        public static final int idTextTitle = 2131362588;

        public static final int idWidgetButton = 2131362494;

        public static final int idWidgetRoot = 2131362493;

        private id() {}
    }

    public static final class layout {
        public static final int rateDialogLayout = 2131558567;

        private layout() {}
    }

    /**
     * Generated string resource id holder.
     */
    public static final class string {

        public static final int stringRateMessage = 2131820643;

        public static final int stringRateTitle = 2131820942;

        private string() {}
    }

    private R() {}
}
