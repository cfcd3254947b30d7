package com.fennenex.data.user;

import com.facebook.model.GraphUser;
import com.fennenex.data.AmigoFB;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's Facebook side as far as it is loaded: the Facebook user, their friends, and those
 * friends who play (null until looked up).
 */
public class UsuarioGraph {
    private static final UsuarioGraph INSTANCE = new UsuarioGraph();

    private GraphUser currentFBUser;
    private List<GraphUser> friends;
    private ArrayList<AmigoFB> amigos;
    private boolean usuarioFacebookRepetido;

    public static UsuarioGraph getInstance() {
        return INSTANCE;
    }

    /**
     * True when the player's game account is linked to Facebook.
     */
    public boolean isConnectedByFacebook() {
        // Throws NullPointerException before the first updateUser, while there is no player.
        return UserManager.getInstance().getUser().isFacebookConnected();
    }

    public GraphUser getCurrentFBUser() {
        return currentFBUser;
    }

    public void setCurrentFBUser(GraphUser currentFBUser) {
        this.currentFBUser = currentFBUser;
    }

    public List<GraphUser> getFriends() {
        return friends;
    }

    public GraphUser getFriend(int position) {
        // Throws NullPointerException before setFriends, and IndexOutOfBoundsException for a
        // position outside the list.
        return friends.get(position);
    }

    public void setFriends(List<GraphUser> friends) {
        // Stored as given; null makes the friends unloaded again.
        this.friends = friends;
    }

    public ArrayList<AmigoFB> getAmigos() {
        return amigos;
    }

    public void setAmigos(ArrayList<AmigoFB> amigos) {
        this.amigos = amigos;
    }

    /**
     * True when the Facebook user logged in belongs to another player's account.
     */
    public boolean isUsuarioFacebookRepetido() {
        return usuarioFacebookRepetido;
    }

    public void setUsuarioFacebookRepetido(boolean usuarioFacebookRepetido) {
        this.usuarioFacebookRepetido = usuarioFacebookRepetido;
    }
}
