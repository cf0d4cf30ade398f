package functional.failable;

import org.apache.commons.lang3.function.FailableToLongFunction;

public abstract class FailableToLongFunctionUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableToLongFunction function = FailableToLongFunction.NOP;
    }

    /**
     * Returns 0 for every input, null included; the argument is never read.
     */
    public static long zeroLong(Object ignored)
    {
        return 0L;
    }

    public static FailableToLongFunction nopToLongFunction()
    {
        return FailableToLongFunction.NOP;
    }
}
