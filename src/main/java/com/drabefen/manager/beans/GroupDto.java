/*
 * Holds the server's group list as GroupInfo items of id, name and member strings. getList returns
 * the live list, so callers fill it directly. GroupInfo's fields are set once in its constructor,
 * and its members list is kept as passed.
 */
package com.drabefen.manager.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups as the server lists them.
 */
public class GroupDto {
    private final List<GroupInfo> list = new ArrayList<>();

    public List<GroupInfo> getList() {
        return list;
    }

    public static class GroupInfo {
        private final long id;
        private final String name;
        private final List<String> members;

        public GroupInfo(long id, String name, List<String> members) {
            this.id = id;
            this.name = name;
            this.members = members;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<String> getMembers() {
            return members;
        }
    }
}
