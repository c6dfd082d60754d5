package standin.phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Stands in for the phone (screen and finger) that the app runs on: runs Session inside
 * Robolectric, which starts the backend stand-in in this process on a free port unless
 * -Dapi.base.url names a server. Commands come on stdin, one a line; see Session.
 */
public final class Phone {
    private Phone() {
    }

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            System.out.println("! " + f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
