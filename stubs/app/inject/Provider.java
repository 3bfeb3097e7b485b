// Stand-in for Firebase Components' Provider (renamed): supplies one component value.
package app.inject;
public interface Provider { Object get(); }
