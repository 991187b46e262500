package com.drabefen.manager.robotPen;

/**
 * The robot pen's connection. No pen device can be connected here, so there is never one.
 */
public class RobotPenModel {
    private static final RobotPenModel INSTANCE = new RobotPenModel();

    public static RobotPenModel getInstance() {
        return INSTANCE;
    }

    public Object getConnectedDevice() {
        return null;
    }
}
