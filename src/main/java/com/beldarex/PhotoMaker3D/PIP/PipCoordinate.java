/* Shell: the smallest compiling form; its issue fills it. */
package com.beldarex.PhotoMaker3D.PIP;

public class PipCoordinate {
    public int pip1W, pip1H, pip1Xaxis, pip1Yaxis;
    public int pip2W, pip2H, pip2Xaxis, pip2Yaxis;
    public int pip3W, pip3H, pip3Xaxis, pip3Yaxis;
    public int pip4W, pip4H, pip4Xaxis, pip4Yaxis;
    public int pip5W, pip5H, pip5Xaxis, pip5Yaxis;
    public int pip6W, pip6H, pip6Xaxis, pip6Yaxis;
    public int pip7W, pip7H, pip7Xaxis, pip7Yaxis;
    public int pip8W, pip8H, pip8Xaxis, pip8Yaxis;
    public int pip9W, pip9H, pip9Xaxis, pip9Yaxis;
    public int pip10W, pip10H, pip10Xaxis, pip10Yaxis;
    public int pip11W, pip11H, pip11Xaxis, pip11Yaxis;
    public int pip12W, pip12H, pip12Xaxis, pip12Yaxis;
    public int pip13W, pip13H, pip13Xaxis, pip13Yaxis;
    public int pip14W, pip14H, pip14Xaxis, pip14Yaxis;
    public int pip15W, pip15H, pip15Xaxis, pip15Yaxis;
    public int pip16W, pip16H, pip16Xaxis, pip16Yaxis;
    public int pip17W, pip17H, pip17Xaxis, pip17Yaxis;
}
