// Stand-in for the obfuscated scheduling library's scheduler, built over an event queue and a clock.
package A3;

public final class m_2 {
    public final q_2 a;
    public final h b;

    public m_2(q_2 a, h b) {
        this.a = a;
        this.b = b;
    }
}
