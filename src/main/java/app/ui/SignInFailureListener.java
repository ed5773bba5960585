package app.ui;

public final class SignInFailureListener implements q4.e_2 {
    public final GameServices owner;

    public SignInFailureListener(GameServices owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void h(Exception error) {
        GameServices owner = this.owner;
        p6.a_2.e(owner, "this$0");
        p6.a_2.e(error, "error");

        error.getMessage();
        // Any failure of a task passed to attachCallbacks signs the user out.
        owner.signOut();
    }
}
