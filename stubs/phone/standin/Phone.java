/*
 * Stand-in for the phone around the app under Robolectric, the app's host here: it registers the
 * phone's providers, starts the stand-in servers, gives the device an id, grants the manifest's
 * permissions, and creates each service that the app starts (Robolectric only records the start).
 * The start and the tests use it.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Phone {

    public static final String DEVICE_ID = "860000000000001";

    private static final Map<String, ServiceController<? extends Service>> sServices =
            new HashMap<String, ServiceController<? extends Service>>();

    /** How many of the app's service starts have been handled. */
    private static int sStartsHandled;

    /** Sets the phone up for the app, as at its first start. */
    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String authority : new String[] { "com.android.contacts", "call_log", "sms" }) {
            Robolectric.setupContentProvider(PhoneProvider.class, authority);
        }
        StandInServer.start();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE_ID);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a new start of the phone: no service of the app runs yet
        sServices.clear();
        sStartsHandled = shadowOf(app).getAllStartedServices().size();
    }

    /**
     * Does what the phone does with the services that the app has started and stopped since the
     * last call: destroys the stopped ones, creates each started one that is not running, with its
     * intent, and hands it the start.
     */
    @SuppressWarnings("unchecked")
    public static void runServices() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> running = sServices.remove(intent.getComponent().getClassName());
            if (running != null) {
                running.destroy();
            }
        }
        // Robolectric keeps every start: stopService answers whether the service was started
        List<Intent> starts = app.getAllStartedServices();
        for (; sStartsHandled < starts.size(); sStartsHandled++) {
            intent = starts.get(sStartsHandled);
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = sServices.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                sServices.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    /** The running service of that class, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> running = sServices.get(cls.getName());
        return running == null ? null : cls.cast(running.get());
    }
}
