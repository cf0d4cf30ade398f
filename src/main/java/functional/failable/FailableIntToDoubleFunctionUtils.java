package functional.failable;

import org.apache.commons.lang3.function.FailableIntToDoubleFunction;

public abstract class FailableIntToDoubleFunctionUtils
{
    // Reads the interface constant so it is initialised together with this class.
    static
    {
        FailableIntToDoubleFunction function = FailableIntToDoubleFunction.NOP;
    }

    /**
     * Returns 0.0 for every int, negatives included; the argument is never read.
     */
    public static double zeroDouble(int ignored)
    {
        return 0.0;
    }

    public static FailableIntToDoubleFunction nopToDoubleFunction()
    {
        return FailableIntToDoubleFunction.NOP;
    }
}
