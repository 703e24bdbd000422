/*
 * Writes and reads fields in an android.os.Parcel as blocks, each made of a size int, a field id
 * int and the value. b(int) opens a block with a size placeholder, the value writers follow, and
 * a() or the next b(int) fills in the size. a(int) skips from header to header to find a field and
 * leaves the parcel at its value for the typed readers. b() makes a child over the same parcel for
 * nested data.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

class b extends a {
    /**
     * Maps each written field id to the parcel offset of its size slot; writing the same id again
     * overwrites the earlier offset.
     */
    private final SparseIntArray d = new SparseIntArray();
    /**
     * Id of the field being written, -1 before the first b(int) call, so a() does nothing until a
     * block is open.
     */
    private int i = -1;
    /**
     * Read cursor: offset of the next block header, starting at f.
     */
    private int j = 0;
    /**
     * Id from the last header read, -1 before any header is read.
     */
    private int k = -1;
    private final Parcel e;
    /**
     * f and g bound the range to read; h is a prefix that grows by two spaces for each level of
     * nesting.
     */
    private final int f;
    private final int g;
    private final String h;

    b(Parcel parcel) {
        // Covers the parcel from its current position to its data size, with three empty maps.
        this(parcel, parcel.dataPosition(), parcel.dataSize(),
                "", new h.e.a<String, Method>(), new h.e.a<String, Method>(), new h.e.a<String, Class>());
    }

    private b(Parcel parcel,
                        int start,
                        int end,
                        String prefix,
                        h.e.a<String, Method> readCache,
                        h.e.a<String, Method> writeCache,
                        h.e.a<String, Class> parcelableCreatorCache) {
        super(readCache, writeCache, parcelableCreatorCache);

        this.e = parcel;
        this.f = start;
        this.g = end;
        this.j = f;
        this.h = prefix;
    }

    @Override
    public void a() {
        // Back-patches the size placeholder of the current field
        if (i >= 0) {
            int fieldId = i;
            int offset = d.get(fieldId);
            int pos = e.dataPosition();
            e.setDataPosition(offset);
            // The size counts from the start of the header. For example, a header at 100 followed
            // by a 4-byte int ending at 112 stores 12, so a reader that adds it to 100 lands on
            // the next header.
            e.writeInt(pos - offset);
            e.setDataPosition(pos);
        }
    }

    @Override
    public void a(Parcelable p) {
        e.writeParcelable(p, 0);
    }

    @Override
    protected void a(CharSequence val) {
        TextUtils.writeToParcel(val, e, 0);
    }

    @Override
    public void a(String val) {
        e.writeString(val);
    }

    @Override
    public void a(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public void a(byte[] val) {
        if (val != null) {
            e.writeInt(val.length);
            e.writeByteArray(val);
        } else {
            // -1 marks null; e() turns any negative length back into null.
            e.writeInt(-1);
        }
    }

    @Override
    public boolean a(int fieldId) {
        // Scans forward until the requested id is found, the end g is reached, or the current id,
        // compared as decimal text, sorts after the requested one.
        while (j < g) {
            if (k == fieldId) {
                return true;
            } else if (String.valueOf(k).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            // After the size and id are read, the parcel sits at this field's value, which is
            // where a later true return leaves it.
            e.setDataPosition(j);
            int size = e.readInt();
            k = e.readInt();
            j += size;
        }

        // At the end of the range, succeeds only if the last header read carried the id.
        return k == fieldId;
    }

    @Override
    protected a b() {
        // The child starts at the current position and ends where the last field found ends, or at
        // g if no header has been read yet.
        return new b(e, e.dataPosition(),
                j == f ? g : j, h + "  ", a, b, c);
    }

    @Override
    public void b(int fieldId) {
        a();
        i = fieldId;
        // Records the placeholder's offset before writing it, so that a() can come back and patch
        // it.
        d.put(fieldId, e.dataPosition());
        c(0); // We will update this later
        c(fieldId);
    }

    @Override
    public void c(int val) {
        e.writeInt(val);
    }

    @Override
    public boolean d() {
        return e.readInt() != 0;
    }
    
    @Override
    public byte[] e() {
        int len = e.readInt();
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            e.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    protected CharSequence f() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    public int g() {
        return e.readInt();
    }

    @Override
    public <T extends Parcelable> T h() {
        return e.readParcelable(b.class.getClassLoader());
    }

    @Override
    public String i() {
        return e.readString();
    }
}
