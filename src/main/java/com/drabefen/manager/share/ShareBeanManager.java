package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The room's shares in the order they opened, and the index of the one shown.
 */
public class ShareBeanManager {
    private static final List<BaseShareBean> BEANS = new CopyOnWriteArrayList<>();
    private static int activeIndex;

    public static List<BaseShareBean> getBeans() {
        return BEANS;
    }

    public static int getActiveIndex() {
        return activeIndex;
    }

    public static void add(BaseShareBean bean) {
        BEANS.add(bean);
    }

    public static BaseShareBean getById(long id) {
        for (BaseShareBean bean : BEANS) {
            if (bean.getId() == id) {
                return bean;
            }
        }
        return null;
    }

    public static BaseShareBean getBeanByIndex(int index) {
        return index >= 0 && index < BEANS.size() ? BEANS.get(index) : null;
    }

    public static List<BaseShareBean> getByType(RoomWndState.DataType type) {
        List<BaseShareBean> beans = new ArrayList<>();
        for (BaseShareBean bean : BEANS) {
            if (bean.getType() == type) {
                beans.add(bean);
            }
        }
        return beans;
    }

    public static int findSubByObject(BaseShareBean bean) {
        return BEANS.indexOf(bean);
    }

    public static VncShareBean getVncRecvBean() {
        for (BaseShareBean bean : BEANS) {
            if (bean instanceof VncShareBean) {
                return (VncShareBean) bean;
            }
        }
        return null;
    }

    public static void setShowById(long id) {
        int index = BEANS.indexOf(getById(id));
        if (index >= 0) {
            activeIndex = index;
        }
    }

    /** A user's share opens (its bean is added once) or ends (its bean of that kind is removed). */
    static void updateUserShare(UserShareBean share, boolean sharing) {
        BaseShareBean bean = getById(share.getId());
        if (!sharing) {
            if (bean != null && bean.getClass() == share.getClass()) {
                remove(share.getId());
            }
        } else if (bean == null) {
            add(share);
        }
    }

    /** Removes the bean; the shown one keeps its place, or the first is shown when it was removed. */
    public static synchronized void remove(long id) {
        BaseShareBean bean = getById(id);
        int index = BEANS.indexOf(bean);
        if (index < 0) {
            return;
        }
        BEANS.remove(index);
        if (index < activeIndex) {
            activeIndex--;
        } else if (index == activeIndex) {
            activeIndex = 0;
        }
    }
}
