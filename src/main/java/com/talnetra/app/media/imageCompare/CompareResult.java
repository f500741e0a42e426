package com.talnetra.app.media.imageCompare;

public class CompareResult {
    //the maximum possible vector difference
    public static final double MAX_DIFF_VALUE = 441.67295593;

    //simple based
    public int Comparesimple = 0;

    //simple based
    public int ComparesimpleAvg = 0;

    //direct vector diff comparation
    public int CompareVectorDiff = 0;

    //direct AVG vector diff comparation
    public int CompareveCtorDiffAvg = 0;
}
