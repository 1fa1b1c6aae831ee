/*
 * Runnable that stops the notifier's CoreService via stopSelf; CleanResultNotifier posts it with a
 * delay.
 */
package boost.clean.utility;

class ServiceStopper implements Runnable {
    final CleanResultNotifier owner;

    @Override
    public void run() {
        owner.service.stopSelf();
    }


    ServiceStopper(CleanResultNotifier notifier) {
        owner = notifier;
    }
}
