package functional.failable;

import org.apache.commons.lang3.function.FailableDoubleToLongFunction;

public abstract class FailableDoubleToLongFunctionUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableDoubleToLongFunction function = FailableDoubleToLongFunction.NOP;
    }

    /**
     * Returns int 0 for every double; the argument is never read.
     */
    public static int zeroInt(double ignored)
    {
        return 0;
    }

    public static FailableDoubleToLongFunction nopToLongFunction()
    {
        return FailableDoubleToLongFunction.NOP;
    }
}
