/*
 * Declares the same four signatures that the DetailTab proxy f3_2 overrides for config and tabs.
 */
package io.realm;

import model.DetailTab2;
import model.DetailTabConfig;

@SuppressWarnings("RedundantInterface")
public interface g3_2 {

    public DetailTabConfig G();
    public void Mc(DetailTabConfig value);
    public RealmList<DetailTab2> w7();
    public void S2(RealmList<DetailTab2> value);
}
