package functional.failable;

import org.apache.commons.lang3.function.FailableIntToLongFunction;

public abstract class FailableIntToLongFunctionUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableIntToLongFunction function = FailableIntToLongFunction.NOP;
    }

    /**
     * Returns 0L for every int; the argument is never read.
     */
    public static long zeroLong(int ignored)
    {
        return 0L;
    }

    public static FailableIntToLongFunction nopToLongFunction()
    {
        return FailableIntToLongFunction.NOP;
    }
}
