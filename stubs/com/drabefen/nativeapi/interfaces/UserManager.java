// Stand-in (stubs/): the native engine's user manager; it holds the same local user that UserModel gives.
package com.drabefen.nativeapi.interfaces;

import com.drabefen.manager.model.BaseUser;
import com.drabefen.manager.model.UserModel;

public class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public BaseUser getLocalUser() {
        return UserModel.getInstance().getLocalUser();
    }
}
