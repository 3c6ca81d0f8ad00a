/*
 * Repeats test1's flow with other constructor arguments, an empty executive identifier, and Run2
 * in place of Run.
 */
package galnetia.bpsim.lsim;

public class test2 {
    public static void main(String[] args) {
        LSimRunner r = new LSimRunner("C:\\Temp\\111.xml", 5, 0, 0, 0);
        r.m_transmitter = new MockTransmitter(false);
        r.InitialExecutive("");
        r.Run2("");
        String reportFilePath = r.SerializeResult();
        r.m_transmitter.send("LFILE" + reportFilePath);
    }
}
