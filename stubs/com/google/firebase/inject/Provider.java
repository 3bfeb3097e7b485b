// Stand-in for Firebase Components' Provider: supplies one component value.
package com.google.firebase.inject;
public interface Provider { Object get(); }
