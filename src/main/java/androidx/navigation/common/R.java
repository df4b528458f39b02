package androidx.navigation.common;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static int[] Navigator = new int[]{16842753, 16842960, 2130903821};
        public static int Navigator_android_label = 0;
        public static int Navigator_android_id = 1;
        public static int Navigator_route = 2;
        public static int[] NavArgument = new int[]{16842755, 16843245, 2130903097, 2130903736};
        public static int NavArgument_android_name = 0;
        public static int NavArgument_android_defaultValue = 1;
        public static int NavArgument_argType = 2;
        public static int NavArgument_nullable = 3;
        public static int[] NavDeepLink = new int[]{16844014, 2130903042, 2130903684, 2130904051};
        public static int NavDeepLink_android_autoVerify = 0;
        public static int NavDeepLink_action = 1;
        public static int NavDeepLink_mimeType = 2;
        public static int NavDeepLink_uri = 3;
        public static int[] NavGraphNavigator = new int[]{2130903879};
        public static int NavGraphNavigator_startDestination = 0;
        public static int[] NavAction = new int[]{16842960, 2130903347, 2130903391, 2130903399, 2130903547, 2130903778, 2130903779, 2130903780, 2130903781, 2130903782, 2130903815};
        public static int NavAction_android_id = 0;
        public static int NavAction_destination = 1;
        public static int NavAction_enterAnim = 2;
        public static int NavAction_exitAnim = 3;
        public static int NavAction_launchSingleTop = 4;
        public static int NavAction_popEnterAnim = 5;
        public static int NavAction_popExitAnim = 6;
        public static int NavAction_popUpTo = 7;
        public static int NavAction_popUpToInclusive = 8;
        public static int NavAction_popUpToSaveState = 9;
        public static int NavAction_restoreState = 10;


        private styleable() {
        }
    }

    public static final class attr {
        public static int enterAnim = 2130903391;
        public static int exitAnim = 2130903399;
        public static int popEnterAnim = 2130903778;
        public static int popExitAnim = 2130903779;
        public static int route = 2130903821;
        public static int startDestination = 2130903879;
        public static int action = 2130903042;
        public static int uri = 2130904051;
        public static int restoreState = 2130903815;
        public static int destination = 2130903347;
        public static int nullable = 2130903736;
        public static int launchSingleTop = 2130903547;
        public static int argType = 2130903097;
        public static int popUpTo = 2130903780;
        public static int popUpToInclusive = 2130903781;
        public static int mimeType = 2130903684;
        public static int popUpToSaveState = 2130903782;

        private attr() {
        }
    }
}
