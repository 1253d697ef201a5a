package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Java side of the Horque engine stand-in (stubs/native/horque.c): every native of NativeBindings
 * that tells the engine something hands its name and arguments here. They are logged and kept,
 * so a run can read what the engine was told.
 */
public final class Engine {

    private static final List<Object[]> told = new ArrayList<Object[]>();

    private Engine() {
    }

    /** Called from the native stand-in. */
    public static synchronized void told(String name, Object[] args) {
        Object[] kept = args == null ? new Object[0] : args;
        told.add(new Object[]{name, kept});
        System.out.println("engine <- " + name + " " + Arrays.deepToString(kept));
        Engine.class.notifyAll();
    }

    /** The arguments of the latest message of that name, or null. */
    public static synchronized Object[] last(String name) {
        for (int i = told.size() - 1; i >= 0; i--) {
            if (told.get(i)[0].equals(name)) {
                return (Object[]) told.get(i)[1];
            }
        }
        return null;
    }

    /** Every message of that name, oldest first. */
    public static synchronized List<Object[]> all(String name) {
        List<Object[]> list = new ArrayList<Object[]>();
        for (Object[] message : told) {
            if (message[0].equals(name)) {
                list.add((Object[]) message[1]);
            }
        }
        return list;
    }

    /** Waits up to millis for a message of that name (for messages sent from worker threads). */
    public static synchronized Object[] await(String name, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        Object[] args;
        while ((args = last(name)) == null && System.currentTimeMillis() < end) {
            Engine.class.wait(Math.max(1, end - System.currentTimeMillis()));
        }
        return args;
    }

    public static synchronized void clear() {
        told.clear();
    }
}
