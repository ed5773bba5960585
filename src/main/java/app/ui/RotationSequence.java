package app.ui;

/**
 * Rotations of a turn sequence: entry i starts at turn i and is one turn shorter than the sequence.
 */
public class RotationSequence {
    public final String[] rotations;

    public RotationSequence(String seq) {
        StringBuilder rot = new StringBuilder(seq);
        rotations = new String[seq.length()];
        for (int a = 0; a < rotations.length; a++) {
            // After the first append, the builder holds the sequence plus its first len-1 turns,
            // so every later substring stays in range. For "2223132", entry 6 is "222231".
            String r = rot.substring(a, a + seq.length() - 1);
            rot.append(r);
            rotations[a] = r;
        }
    }
}
