/*
 * Best-times list in ascending order, with 0 marking an empty slot. The constructor ignores its
 * size argument and always makes three slots. insertSlot places a time before the first larger or
 * empty entry and shifts the later entries down, dropping the last one.
 */
package unnamed;

public final class TimeSlots {

    private long[] slots;

    public TimeSlots(int newSize) {
        this.slots = new long[3];
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = 0;
        }
    }

    public final void setSlots(long[] newSlots) {
        this.slots = newSlots;
    }

    public final int insertSlot(long scoreMillis) {
        if (this.slots == null) {
            return -1;
        }
        int position = -1;
        for (int i = 0; i < this.slots.length; i++) {
            // For example, with slots [1200, 3000, 0], inserting 2500 returns 1 and gives [1200,
            // 2500, 3000]. A time equal to or above every entry of a full list returns -1.
            if (this.slots[i] == 0 || scoreMillis < this.slots[i]) {
                position = i;
                for (int j = this.slots.length - 1; j > i; j--) {
                    this.slots[j] = this.slots[j - 1];
                }
                this.slots[i] = scoreMillis;
                break;
            }
        }
        return position;
    }

    public final long[] getSlots() {
        return this.slots;
    }
}
