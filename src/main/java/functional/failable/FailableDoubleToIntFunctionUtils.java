package functional.failable;

import org.apache.commons.lang3.function.FailableDoubleToIntFunction;

public abstract class FailableDoubleToIntFunctionUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableDoubleToIntFunction function = FailableDoubleToIntFunction.NOP;
    }

    /**
     * Returns 0 for every double, NaN and infinities included; the argument is never read.
     */
    public static int zeroInt(double ignored)
    {
        return 0;
    }

    public static FailableDoubleToIntFunction nopToIntFunction()
    {
        return FailableDoubleToIntFunction.NOP;
    }
}
