/*
 * Runs one simulation on the main thread while a second thread feeds it single-letter commands
 * from standard input. main starts a daemon reader that passes each trimmed line to onReceive,
 * then calls either Run (executive mode, with pause, step and resume handled by a polling loop) or
 * Run2 (experiment mode). onReceive and Run share state through the volatile resume and step flags
 * and the runner's status field. Once the run ends, each result file path is sent through the
 * transmitter behind a five-letter prefix.
 */
package galnetia.bpsim.lsim;

import com.lanner.lsim.simulation.exceptions.SimulationException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.logging.Level;
import java.util.logging.Logger;

import galnetia.bpsim.common.Receiver;
import galnetia.bpsim.common.Transmitter;

public class EAController implements Receiver {
    public enum SimulationType { EXECUTIVE, EXPERIMENT };

    LSimRunner m_runner = null;
    public Transmitter m_transmitter;

    /**
     * Volatile because onReceive writes these flags on the reader thread while Run's loop polls
     * them on the main thread; without it the loop may never see a change.
     */
    volatile boolean resume = false;
    volatile  boolean step = false;
    private SimulationType simulationType = SimulationType.EXECUTIVE;

    @Override
    public void finalize() throws Throwable {
    }
    
    @Override
    public void onReceive(String msg) {
        // && binds tighter than ||, so this returns when there is no runner, or when it has
        // neither an executive nor an experiment manager. Commands arriving before Run or Run2
        // builds the runner are dropped, not queued.
        if( m_runner == null || m_runner.executive == null && m_runner.experimentManager == null ){
            return; // no run to command yet
        }
        if( msg.equals("p")){   //pause
            if (simulationType == SimulationType.EXECUTIVE) {
                resume = false;
                // Status is set before stop() so that Run's loop, which set FINISH before
                // resuming, sees PAUSE instead and keeps polling for the next command.
                m_runner.status = LSimRunner.ExecutiveStatus.PAUSE;
                m_runner.executive.stop();
                this.m_transmitter.send("PAUSE Simulation Paused.");
            }else{
                this.m_transmitter.send("WARNI Can not pause/resume in Customized Simulation Mode.");
            }
            
        }else if( msg.equals("q")){ //stop
            if (simulationType == SimulationType.EXECUTIVE) {
                // STOP is one of the two states that end Run's polling loop.
                m_runner.status = LSimRunner.ExecutiveStatus.STOP;
                m_runner.executive.halt();
                this.m_transmitter.send("STOP0 Simulation Stopped.");
            }else{
                // In experiment mode the current executive is halted before the experiment manager
                // itself is stopped.
                m_runner.haltCurrentExecutiveInExperimentManager();
                m_runner.experimentManager.stop();
                this.m_transmitter.send("STOP0 Simulation Stopped.");
            }
        }else if( msg.equals("r")){ //resume
            if (simulationType == SimulationType.EXECUTIVE) {
                this.m_transmitter.send("RESUM Simulation Resumed.");
                // Only raises the flag; Run's loop performs the actual resume.
                resume = true;
            }else{
                this.m_transmitter.send("WARNI Can not pause/resume in Customized Simulation Mode.");
            }
        }else if( msg.equals("s")){ //step
            if (simulationType == SimulationType.EXECUTIVE) {
                // Run's loop consumes this flag, takes one step and clears it.
                step = true;
                this.m_transmitter.send("STEP0 Simulation Moved 1 Step.");
            }else{
                this.m_transmitter.send("WARNI Can not step in Customized Simulation Mode.");
            }
        }
    }

    /**
     * args[1] and the integers in args[2] to args[5] configure the runner; a non-numeric value
     * throws NumberFormatException. With six arguments the executive is initialized with an empty
     * string, with seven with args[6]; any other length leaves bInitializeGood false and reports
     * an error.
     */
    public void Run(Transmitter t, String[] args){
        this.simulationType = SimulationType.EXECUTIVE;
        this.m_transmitter = t;
        this.m_runner = new LSimRunner(
                args[1], 
                Integer.parseInt(args[2]), 
                Integer.parseInt(args[3]), 
                Integer.parseInt(args[4]), 
                Integer.parseInt(args[5]));
        this.m_runner.SetTransmeter(m_transmitter);
        boolean bInitializeGood = false;
        if( args.length == 6){
            bInitializeGood = this.m_runner.InitialExecutive("");
        }else if( args.length == 7 ){
            bInitializeGood = this.m_runner.InitialExecutive(args[6]);
        }
        if ( ! bInitializeGood ){
            this.m_transmitter.send("ERROR Initialize Model Failed.");
            return ;
        }
        this.m_runner.Run();
        // Busy-polls the flags with no sleep until status is FINISH or STOP.
        while( this.m_runner.status != LSimRunner.ExecutiveStatus.FINISH && this.m_runner.status != LSimRunner.ExecutiveStatus.STOP ){
            if( resume ){
                // FINISH is set first, so if nothing changes the status while resume() runs, the
                // loop exits; a pause overwrites it with PAUSE.
                this.m_runner.status = LSimRunner.ExecutiveStatus.FINISH;
                try {
                    this.m_runner.executive.resume();
                } catch (SimulationException ex) {
                    this.m_transmitter.send("ERROR Simulation Resume Failed.");
                    Logger.getLogger(EAController.class.getName()).log(Level.SEVERE, null, ex);
                }                
            }else if( step ){
                    try {
                        this.m_runner.executive.step();
                    } catch (SimulationException ex) {
                        this.m_transmitter.send("ERROR Simulation Step Failed.");
                        Logger.getLogger(EAController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                step = false;
            }
        }
        // Results are serialized after a stop as well as after a finish. Each path follows its
        // prefix with no separator, for example "LFILE" plus the report path.
        String reportFilePath = this.m_runner.SerializeResult();
        m_transmitter.send ("LFILE" + reportFilePath);
        String logFilePath = this.m_runner.SerializeLog();
        m_transmitter.send ("GFILE" + logFilePath);
        String attributeLogFilePath = this.m_runner.SerializeAttributeValueSnapshot();
        m_transmitter.send ("AFILE" + attributeLogFilePath);
        String resourceLogFilePath = this.m_runner.SerializeResourceSnapshot();
        m_transmitter.send ("RFILE" + resourceLogFilePath);
    }
    
    /**
     * Same argument layout as Run, but without a command loop. If the length is neither six nor
     * seven, reportFilePath stays empty and "BFILE" is sent alone.
     */
    public void Run2(Transmitter t, String[] args){
		simulationType = SimulationType.EXPERIMENT;
		m_transmitter = t;
		this.m_runner = new LSimRunner(
                args[1], 
                Integer.parseInt(args[2]), 
                Integer.parseInt(args[3]), 
                Integer.parseInt(args[4]), 
                Integer.parseInt(args[5]));
        this.m_runner.SetTransmeter(m_transmitter);
        String reportFilePath = "";
		if( args.length == 6){
			reportFilePath = this.m_runner.Run2("");
		}else if( args.length == 7 ){
			reportFilePath = this.m_runner.Run2(args[6]);
		}
		m_transmitter.send ("BFILE" + reportFilePath);
		String tokenLogFilePath = this.m_runner.SerializeLog();
		m_transmitter.send ("GFILE" + tokenLogFilePath);

		String attributeLogFilePath = this.m_runner.SerializeAttributeValueSnapshot();
		m_transmitter.send ("AFILE" + attributeLogFilePath);

		String resourceLogFilePath = this.m_runner.SerializeResourceSnapshot();
		m_transmitter.send ("RFILE" + resourceLogFilePath);
	}

    public static void main(String[] args) {
        EAController controller = new EAController();
        MockTransmitter transmitter = new MockTransmitter(false);
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    controller.onReceive(line.trim());
                }
            } catch (IOException ex) {
                Logger.getLogger(EAController.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        // Daemon, so a blocked read of standard input does not keep the JVM alive after main
        // returns.
        reader.setDaemon(true);
        reader.start();
        // args[0] must be exactly EXECUTIVE or EXPERIMENT; valueOf throws IllegalArgumentException
        // for anything else.
        if (SimulationType.valueOf(args[0]) == SimulationType.EXECUTIVE) {
            controller.Run(transmitter, args);
        } else {
            controller.Run2(transmitter, args);
        }
        // Called only after every result path has been sent.
        transmitter.finished();
    }
}
