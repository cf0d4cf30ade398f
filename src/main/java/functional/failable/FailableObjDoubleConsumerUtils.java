package functional.failable;

import org.apache.commons.lang3.function.FailableObjDoubleConsumer;

public abstract class FailableObjDoubleConsumerUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableObjDoubleConsumer consumer = FailableObjDoubleConsumer.NOP;
    }

    /**
     * Does nothing with either argument; a null object and NaN are accepted alike.
     */
    public static void noOpAccept(Object ignored1, double ignored2)
    {
    }

    public static FailableObjDoubleConsumer nopConsumer()
    {
        return FailableObjDoubleConsumer.NOP;
    }
}
