// Stand-in for the unserved androidx data-binding runtime.
package androidx.databinding;

import java.io.Serializable;

/** One observable value; set() tells the callbacks when the value changes. */
public class ObservableField<T> extends BaseObservable implements Serializable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    /** A field whose value derives from the given observables: it reports their changes as its own. */
    public ObservableField(Observable... dependencies) {
        if (dependencies != null) {
            OnPropertyChangedCallback relay = new OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(Observable sender, int propertyId) {
                    notifyChange();
                }
            };
            for (Observable dependency : dependencies) {
                dependency.addOnPropertyChangedCallback(relay);
            }
        }
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
