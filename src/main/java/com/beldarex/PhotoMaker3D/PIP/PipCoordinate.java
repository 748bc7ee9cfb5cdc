package com.beldarex.PhotoMaker3D.PIP;

/**
 * Where the photo sits in each PIP frame, in the 700-unit space pipEffect scales by stickerH. Only
 * frame 1's place (290, 266) is known; the art of the other frames is missing, so they plainly take
 * frame 1's place too.
 */
public class PipCoordinate {

    public int pip1Xaxis = 290, pip1Yaxis = 266;
    public int pip2Xaxis = 290, pip2Yaxis = 266;
    public int pip3Xaxis = 290, pip3Yaxis = 266;
    public int pip4Xaxis = 290, pip4Yaxis = 266;
    public int pip5Xaxis = 290, pip5Yaxis = 266;
    public int pip6Xaxis = 290, pip6Yaxis = 266;
    public int pip7Xaxis = 290, pip7Yaxis = 266;
    public int pip8Xaxis = 290, pip8Yaxis = 266;
    public int pip9Xaxis = 290, pip9Yaxis = 266;
    public int pip10Xaxis = 290, pip10Yaxis = 266;
    public int pip11Xaxis = 290, pip11Yaxis = 266;
    public int pip12Xaxis = 290, pip12Yaxis = 266;
    public int pip13Xaxis = 290, pip13Yaxis = 266;
    public int pip14Xaxis = 290, pip14Yaxis = 266;
    public int pip15Xaxis = 290, pip15Yaxis = 266;
    public int pip16Xaxis = 290, pip16Yaxis = 266;
    public int pip17Xaxis = 290, pip17Yaxis = 266;
}
