package com.beldarex.PhotoMaker3D.PIP;

/**
 * Where the photo sits in each PIP frame, in the 700-unit space pipEffect scales by stickerH. Only
 * frame 1's place (290, 266) is known; the art of the other frames is missing, so they plainly take
 * frame 1's place too, and the sizes, which pipEffect reads but never uses, stay 0.
 */
public class PipCoordinate {

    public int pip1W, pip1H, pip1Xaxis = 290, pip1Yaxis = 266;
    public int pip2W, pip2H, pip2Xaxis = 290, pip2Yaxis = 266;
    public int pip3W, pip3H, pip3Xaxis = 290, pip3Yaxis = 266;
    public int pip4W, pip4H, pip4Xaxis = 290, pip4Yaxis = 266;
    public int pip5W, pip5H, pip5Xaxis = 290, pip5Yaxis = 266;
    public int pip6W, pip6H, pip6Xaxis = 290, pip6Yaxis = 266;
    public int pip7W, pip7H, pip7Xaxis = 290, pip7Yaxis = 266;
    public int pip8W, pip8H, pip8Xaxis = 290, pip8Yaxis = 266;
    public int pip9W, pip9H, pip9Xaxis = 290, pip9Yaxis = 266;
    public int pip10W, pip10H, pip10Xaxis = 290, pip10Yaxis = 266;
    public int pip11W, pip11H, pip11Xaxis = 290, pip11Yaxis = 266;
    public int pip12W, pip12H, pip12Xaxis = 290, pip12Yaxis = 266;
    public int pip13W, pip13H, pip13Xaxis = 290, pip13Yaxis = 266;
    public int pip14W, pip14H, pip14Xaxis = 290, pip14Yaxis = 266;
    public int pip15W, pip15H, pip15Xaxis = 290, pip15Yaxis = 266;
    public int pip16W, pip16H, pip16Xaxis = 290, pip16Yaxis = 266;
    public int pip17W, pip17H, pip17Xaxis = 290, pip17Yaxis = 266;
}
