/*
 * Runs LSimRunner on a fixed XML file with one executive identifier, prints through an
 * unsuppressed MockTransmitter, then serializes the result.
 */
package galnetia.bpsim.lsim;

public class test1 {
    public static void main(String[] args) {
        LSimRunner r = new LSimRunner("C:\\Temp\\111.xml", 0, 8, 0, 0);
        r.m_transmitter = new MockTransmitter(false);
        r.InitialExecutive("EAID_66A50719_3D93_4058_8193_FC7EB4F3B3A9");
        r.Run();
        String reportFilePath = r.SerializeResult();
        // The report file path goes out through the same transmitter, prefixed with LFILE.
        r.m_transmitter.send("LFILE" + reportFilePath);
    }
}
