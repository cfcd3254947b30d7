package com.fennenex.data.user;

import com.facebook.model.GraphUser;
import com.fennenex.data.AmigoFB;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's Facebook side: their Facebook friends and, among them, those who play. Both stay
 * null until a Facebook session loads them.
 */
public class UsuarioGraph {
    private static final UsuarioGraph INSTANCE = new UsuarioGraph();

    private List<GraphUser> friends;
    private ArrayList<AmigoFB> amigos;

    public static UsuarioGraph getInstance() {
        return INSTANCE;
    }

    public List<GraphUser> getFriends() {
        return friends;
    }

    public GraphUser getFriend(int position) {
        return friends.get(position);
    }

    public ArrayList<AmigoFB> getAmigos() {
        return amigos;
    }
}
