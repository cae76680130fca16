/*
 * Shows one physical drive in a detail panel with Properties, Operations and Graphical View tabs,
 * and adds erase, security and EPD items to operation menus. The constructor creates the tabs,
 * calls init to fill them, and registers the panel as an observer of the drive helper. update
 * rebuilds the panel through init on most notifications, and canClose unregisters the observer.
 * init builds a new logical drive combo on every run, so the combo field and its listener are
 * always replaced together. populateOperationMenu is called once per opcode and adds items based
 * on drive state, properties and allowed-operation queries; their listeners open dialogs or issue
 * operations on the drive or its logical drives.
 */
package GUI;

import GUI.security.ConfirmSecureEraseDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.ArrayHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import KernelServices.NotifyObject;

import SASKernel.Operations.OperationDetails;
import SASKernel.SASLogical.SASLogicalDrive;
import SASKernel.SASLogical.SASLogicalDriveOperationsAllowed;
import SASKernel.SASPhysical.SASPhysicalDrive;

import Utils.ColorHash;
import Utils.CustomComboBox;
import Utils.CustomMsgBox;
import Utils.CustomTabbedPane;
import Utils.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Detail view for a single physical drive; it keeps the drive helper it was built with and
 * rebuilds its contents from that helper whenever init runs.
 */
public class PhysicalDriveDetailPanel extends DetailPanel {

	/**
	 * The constructor fills these tabs in a fixed order: 0 Properties, 1 Operations, 2 Graphical
	 * View. init relies on that order when it replaces or removes index 1.
	 */
	private CustomTabbedPane tabbedPane = new CustomTabbedPane();
	private JPanel propertiesTab = new JPanel();
	private JPanel graphicalTab = new JPanel();
	private PhysicalDriveGraphicalView graphicalView ;
	/**
	 * Replaced by populateLogicalDriveCombo on each init, so any reference held outside init goes
	 * stale after a rebuild.
	 */
	private JComboBox logicalDriveSel = null ;
	private OperationViewPanel opView ;
	private PhysicalDriveHelper phy;
	/**
	 * Reused as scratch space: it holds the label mnemonic pair first and then the Go button's
	 * pair; element 0 is the text, and element 1 is the mnemonic when present.
	 */
	private String[] mnemonics;
	private JCheckBox quickInit;
	/**
	 * Set by the EPD menu cases to the allowed operations of a logical drive that contains this
	 * drive. Each case clears it before searching.
	 */
	SASLogicalDriveOperationsAllowed objAllowedOps = null;
	
	/**
	 * The Operations tab starts as an empty placeholder, and init swaps in the real panel. The
	 * observer is registered only after init, so a notification cannot rebuild a half-built panel.
	 */
	public PhysicalDriveDetailPanel(PhysicalDriveHelper phy,MainFrame frame) {
		super(phy,frame);
		this.phy = phy;
		tabbedPane.addTab(Resource.getString("PROPERTY_TAB_TEXT", "Properties"), null, new JScrollPane(propertiesTab),Resource.getString("PROPERTY_TAB_TEXT", "Properties"));
		tabbedPane.addTab(Resource.getString("OPERATION_TAB_TEXT", "Operations"), new JPanel());
		tabbedPane.addTab(Resource.getString("GRAPHICAL_TAB_TEXT", "Graphical View"), graphicalTab);
		init();
		phy.addObserver(this);
	}
	
	/**
	 * Called from the constructor and again from update on most notifications. Each run clears and
	 * refills the tabs, so it must not depend on components from an earlier run.
	 */
	public void init(){
		
		// Both tabs are emptied first; without this, every rebuild would stack another property
		// view and another graphical view onto the old ones.
		propertiesTab.removeAll();
		graphicalTab.removeAll();
		
		//initialize logical drive selection
		populateLogicalDriveCombo(phy.getParent().getLogicalDrives());
		// logicalDriveSel was just recreated by populateLogicalDriveCombo, and it must exist
		// before setLabelFor and addItemListener below use it.
		propertiesTab.setLayout(new BorderLayout());
		// Runs on every init; Swing's add detaches a component from its current parent first, so
		// the pane stays a single child of this panel.
		add(tabbedPane,BorderLayout.CENTER);
		
		PropertyViewPanel p = new PropertyViewPanel(phy.getPropertyList());
		propertiesTab.add(p,BorderLayout.NORTH);
		
		//initialize graphical tab
		graphicalView = new PhysicalDriveGraphicalView(phy);
		// Gaps scale with screen size against a 1024x768 base. At 1024x768 they are 40 and 20
		// pixels; at 2048x1536 they are 80 and 40.
		graphicalTab.setLayout(new FlowLayout(FlowLayout.CENTER,(MainFrame.SCREEN_SIZE.width*40/1024),
				(MainFrame.SCREEN_SIZE.height*20/768)));
		graphicalTab.add(graphicalView);
		// Colors and texts pair by index to form the legend: configured, available, reserved and
		// highlighted logical drive.
		Color colList[] = new Color[4];
		colList[0] = ColorHash.getColor("GRAPHICAL_VIEW_USED");
		colList[1] = ColorHash.brighterColor(ColorHash.getColor("GRAPHICAL_VIEW_UNUSED"),-30); 
		colList[2] = ColorHash.getColor("GRAPHICAL_VIEW_UNUSABLE");
		colList[3] = ColorHash.getColor("GRAPHICAL_VIEW_HIGHLIGHTED");
		String textList[] = new String[4];
		textList[0] = Resource.getString("LEGEND_USED_TEXT","Configured");
		textList[1] = Resource.getString("LEGEND_UNUSED_TEXT","Available");
		textList[2] = Resource.getString("LEGEND_UNUSABLE_TEXT","Reserved");	
		textList[3] = Resource.getString("LEGEND_HIGHLIGHTED_TEXT","Selected VD");
		JPanel pane = new JPanel(new BorderLayout(0,20));
		pane.add(new GraphicalViewColorCodes(colList,textList),BorderLayout.NORTH);
		
		//form label for combo
		mnemonics = Resource.getResourceMnemonic(Resource.getString("LABEL_SELECT_VIRTUAL_DISK_TEXT", "Select Virtual Disk"));
		JLabel la = new JLabel(mnemonics[0]);
		// If the resource has no mnemonic, the array has one element and the label gets only text.
		if(mnemonics.length == 2){
			la.setDisplayedMnemonic(mnemonics[1].charAt(0));
		} 
		// Links the label to the new combo, so the label's mnemonic moves focus to it.
		la.setLabelFor(logicalDriveSel);
		JPanel lp = new JPanel(new BorderLayout());
		lp.add(la,BorderLayout.NORTH);
		lp.add(logicalDriveSel,BorderLayout.CENTER);
		pane.add(lp,BorderLayout.CENTER);
		
		graphicalTab.add(pane);
		
		// form virtual drive selection combo box with its events
		logicalDriveSel.addItemListener(new ItemListener(){
			// Index 0 is the prompt string added by populateLogicalDriveCombo, and -1 means no
			// selection. Both clear the highlight; any higher index is a LogicalDriveHelper.
			public void itemStateChanged(ItemEvent event){
				if(logicalDriveSel.getSelectedIndex()<=0){
					graphicalView.highLightLogicalDrive(null);
				}else{
					graphicalView.highLightLogicalDrive((LogicalDriveHelper)logicalDriveSel.getSelectedItem());
				}
			}
		});
		
		opView = new  OperationViewPanel(phy,15);
		JPanel opPanel = new JPanel();
		opPanel.setLayout(new BorderLayout());
		opPanel.add(opView,BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel(new FlowLayout());
		mnemonics = Resource.getResourceMnemonic(Resource.getString("BUTTON_OPERATION_GO","Go"));
		JButton button = new JButton(mnemonics[0]); 
		if(mnemonics.length == 2)
			button.setMnemonic(mnemonics[1].charAt(0));
		// Same 1024x768 scaling as the tab gaps: 120x30 pixels at that size, 240x60 at 2048x1536.
		button.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width*120/1024,MainFrame.SCREEN_SIZE.height*(30)/768));
		button.setToolTipText(Resource.getString("BUTTON_OPERATION_GO_DSC","Go"));
		
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// The selected operation is captured before invokeOperation runs, and its param is
				// read only after the invocation.
				OperationDetails od=opView.getSelectedOperation();
				opView.invokeOperation();
				// Only operations with this opcode lead to the follow-up message. Every other
				// operation ends once invokeOperation returns.
				if((od!=null) && (od.getOpcode() == 0x20B0100)){
					Object pr = od.getParam();
					
					if( ( !(pr instanceof VKOperationFailedException)) 	// pr can be a VKOperationFailedException,
							&& (pr instanceof ArrayList)){ 				// so check the type before the cast
						// The destination drive is taken from index 2 of the parameter list. The
						// source drive is this panel's own helper.
						ArrayList list = (ArrayList)od.getParam();
						if(list != null && list.size() > 0){
							 PhysicalDriveHelper destPDHelper = (PhysicalDriveHelper)list.get(2);
							 // With no destination drive, the handler returns without a message
							 // and leaves the selected operation enabled.
							 if(destPDHelper == null) return;
							 System.out.println("destPDHelper: "+destPDHelper);
							  String replaceMsg = phy.getCopyBackPDText() + " " +
							  					Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by")+" "+
							  					destPDHelper.getCopyBackPDText()+
							  		Resource.getString("MSG_REPLACE_BY1",".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
							new CustomMsgBox(VivaldiStartupDialog.mainScreen, replaceMsg, Resource.getString("MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Drive"), 1);
							// After the message is dismissed, the selected operation is disabled
							// and the selection moves back to index 0.
							opView.disableSelectedOperation();
				       		opView.setSelectedOperation(0);
						}
					}
				}
			}	
		});
		

		buttonPanel.add(button);
		opPanel.add(buttonPanel,BorderLayout.SOUTH);
		// Three tabs mean the Operations tab is still at index 1, so the fresh panel replaces the
		// previous one there.
		if(tabbedPane.getTabCount() == 3)
			tabbedPane.setComponentAt(1, opPanel);

		// With no operations and full access, the Operations tab is removed. Later init runs then
		// see two tabs and skip both the replacement and the removal. Without full access, the tab
		// stays.
		if(phy.getM_opList_size() == 0){
			if(tabbedPane.getTabCount() == 3) {
				if(MainFrame.fullAccess){
					tabbedPane.removeTabAt(1);
					tabbedPane.setSelectedIndex(0);
				}
			}
		}
		validate();
		repaint();
	}
	
	/**
	 * Builds and shows the same replacement message as the Go button handler for the same opcode
	 * and parameter checks, but does not disable or reset the selected operation.
	 */
	public void afterInvokation(OperationDetails od){
		
		System.out.println("In physical drive afterInvokation");
		
		if( (od!=null) && (od.getOpcode()==0x20B0100)){
			Object pr = od.getParam();
			if( ( !(pr instanceof VKOperationFailedException))  // pr can be a VKOperationFailedException,
					&& (pr instanceof ArrayList)){ 				// so check the type before the cast
				ArrayList list = (ArrayList)od.getParam();
				if(list != null && list.size() > 0){
					 PhysicalDriveHelper destPDHelper = (PhysicalDriveHelper)list.get(2);
					 if(destPDHelper == null) return;
					 System.out.println("destPDHelper: "+destPDHelper);
					  String replaceMsg = phy.getCopyBackPDText() + " " +
					  					Resource.getString("MSG_REPLACE_BY", "will be\nreplaced by")+" "+
					  					destPDHelper.getCopyBackPDText()+
					  		Resource.getString("MSG_REPLACE_BY1",".\n\nThis may take some time. Go to the show\nprogress option to view the progress of this\nreplacement or abort the operation.");
					new CustomMsgBox(VivaldiStartupDialog.mainScreen, replaceMsg, Resource.getString("MSG_REPLACE_PHYSICAL_DISK_INFO_TITLE", "Replace Drive"), 1);
				}
			}
		}
	} // End afterInvokation
	
	/**
	 * Index 0 is the prompt and indices 1..n hold the drives in array order. An empty array leaves
	 * only the prompt. A new combo is created on each call rather than refilled.
	 */
	private void populateLogicalDriveCombo(LogicalDriveHelper[] lds){
		Vector items = new Vector();
		items.add(Resource.getString("COMBO_SELECTLDRIVE_TEXT", "-- Select Virtual Disk (VD) --"));
		for(int i=0;i<lds.length;i++){
			items.add(lds[i]);
		}
		logicalDriveSel = new CustomComboBox(items);
		logicalDriveSel.setBackground(ColorHash.getColor("GENERAL_BKGROUND"));
		// Width scales from 120 pixels at a 1024-pixel screen width; the height stays at 20
		// pixels.
		logicalDriveSel.setPreferredSize(new Dimension(MainFrame.SCREEN_SIZE.width*(120)/1024,20));
		logicalDriveSel.setToolTipText(Resource.getString("LOGICAL_DRIVE_DSC","Logical Drive"));
	}
	
	/**
	 * Always allows closing, and detaches the panel so later drive notifications no longer rebuild
	 * it.
	 */
	public boolean canClose(){
		phy.deleteObserver(this);
		return true;
	}
	
	public void gotoTab(int idx){
		tabbedPane.setSelectedIndex(idx);
	}
	
	public int getTabIndex(){
		return tabbedPane.getSelectedIndex();
	}

	/**
	 * Codes are compared as offsets from a fixed base: a code of 1056768 + 303 goes to the
	 * superclass handler, and 1056768 + 84 is ignored. Any other offset rebuilds the whole panel
	 * and its operation menu. arg must be a NotifyObject.
	 */
	public void update(Observable ob, Object arg) {
		switch(((NotifyObject)arg).getNotifyCode() - 1056768){
			// notifications that need no refresh of this panel
			case 84:
			case 94:
			case 103:
			case 276:
			case 279:
			  break;
			case 303:
			case 518:
			  super.update(ob,arg);
			  break;
			  
			default:
				this.init();
				this.setOperationMenu();
				this.validate();
				this.repaint();
		}
	}
	
	/**
	 * Each item is cast to JMenu and matched by trimmed name. If nothing matches, the last item
	 * scanned is returned, or null when the menu is empty.
	 */
	public JMenu getSubMenu(JMenu adapterMenu){
		int count = adapterMenu.getItemCount();
		JMenu sub = null;
		for(int i=0;i<count;i++){
			sub = (JMenu)adapterMenu.getItem(i);
			if(sub.getName().trim().equals("Physical Drive")){
				return sub;
			}
		}
		return sub;
	}

	/**
	 * Called for one opcode at a time and adds at most one or two items to m. A null menu returns
	 * at once. Cases that catch exceptions leave the item out rather than propagate the error.
	 */
	public void populateOperationMenu(JMenu m,OperationDetails op){
		
		if(m == null) return;
		AdapterHelper _aHelper = phy.getParent();
		SASPhysicalDrive p = phy.getDeviceObject();
		// Opcodes outside these cases add nothing.
		switch(op.getOpcode()){

		// erase actions
		case 1127:
		{
			// This branch requires a CSA or Raptor adapter, media type 2 and a nonzero SS erase
			// type. Any other drive takes the secure erase path in the else branch below.
			if ((_aHelper.isCSA() || _aHelper.isRaptor()) && phy.getmediaType() == 2
					&& p.getInformation().getproperties_MR_PD_INFO().getUseSSEraseType() != 0){
				
				JMenuItem itemCsaErase = null;
				StringBuffer confirmMsg = new StringBuffer();
				boolean ssErase = false;
				// Only this branch fills confirmMsg. The Unlock and state-0 erase items fall back
				// to the default confirmation text in the listener.
				if (phy.isSFM()){
					String[] eraseprop = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_ERASE_OP", "Drive (E)rase"));
					itemCsaErase = new JMenuItem(eraseprop[0]);
					itemCsaErase.setMnemonic(eraseprop[1].charAt(0));
					itemCsaErase.setToolTipText(Resource.getString("RAPTOR_PD_ERASE_TOOLTIP_TEXT", "Erases the contents of Nytro™ Serviceable Flash Module."));
					confirmMsg.setLength(0);
					confirmMsg.append(Resource.getString("RAPTOR_PHDRIVE_ERASE_OP_DESC","<html> This operation erases the contents of the Nytro™ Serviceable Flash Module. <br><br>Are you sure you want to proceed? </html>"));
				}else if(phy.getmediaType() == 2){				
					
					// A locked drive gets an Unlock item instead of Drive Erase. ssErase stays
					// false, so Unlock always uses the confirm-and-fire listener.
					if(p.getSMARTInfo().getLockedUp()!=0){
						String[] unlockprop = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_UNLOCK_OP","(U)nlock"));
						itemCsaErase = new JMenuItem(unlockprop[0]);
						itemCsaErase.setMnemonic(unlockprop[1].charAt(0));
						itemCsaErase.setToolTipText(Resource.getString("CSA_PD_UNLOCK_TOOLTIP_TEXT", "Erases the contents of the Nytro™ flash module and recovers it from locked state."));
					}else{
						// In state 0 the Drive Erase item is added; with three-pass verify support
						// its action opens the 3-pass verify erase dialog.
						if(p.getState() == 0) {
							ssErase = _aHelper.getAdapterInfo().getpdOperations_MR_CTRL_INFO().getSupportSS3PassVerify()!=0;
							String[] eraseprop = Resource.getResourceMnemonic(Resource.getString("PHDRIVE_ERASE_OP", "Drive (E)rase"));
							itemCsaErase = new JMenuItem(eraseprop[0]);
							itemCsaErase.setMnemonic(eraseprop[1].charAt(0));
							itemCsaErase.setToolTipText(Resource.getString("CSA_PD_ERASE_TOOLTIP_TEXT", "Erases the contents of the Nytro™ flash module."));	
						}
					}
				}
				
				// A drive that is neither SFM nor locked and not in state 0 ends with a null item,
				// so nothing is added.
				if(itemCsaErase != null){
					itemCsaErase.setEnabled(true);
					m.add(itemCsaErase);
					// With three-pass verify support, the item opens the SS erase dialog.
					// Otherwise it asks for confirmation and fires the erase operation directly.
					if(ssErase)
						itemCsaErase.addActionListener(new PDSSEraseAction());
					else
					itemCsaErase.addActionListener(new ActionListener(){	
						public void actionPerformed(ActionEvent event){
							try{
									// An empty confirmMsg means no SFM text was set, so the
									// generic flash module erase message is shown.
									if (CustomMsgBox.confirm(confirmMsg.length() > 0 ? confirmMsg.toString() : Resource.getString("CSA_PHDRIVE_ERASE_OP_DESC", "<html> This operation erases the contents of the Nytro™ flash module. <br><br> Are you sure you want to proceed? </html>"))){
										SASPhysicalDrive pd = phy.getDeviceObject();
										// The drive object and its information are fetched when
										// the item is clicked, not when the menu is built.
										OperationDetails operationDetails = new OperationDetails(34537728, pd.getInformation());
										operationDetails.setArgument(128);
										try{
											pd.fireOperation(operationDetails);
										}
										catch(Exception e){
											// A failed erase is printed and also reported to the
											// user with the exception message.
											e.printStackTrace();
											new CustomMsgBox(VivaldiStartupDialog.mainScreen, e.getMessage(), Resource.getString("PHDRIVE_ERASE_TITLE", "Drive Erase"), 0);
										}
									}
								}
								catch(Exception e)
								{
									e.printStackTrace();
								}
						}	});
				}
			}else{
			
			// Starts as true and is cleared only by a negative canStartSecureEraseNonSED check. If
			// updating or reading the allowed operations throws, it stays true.
			boolean eraseAllowed = true;

			// FDE-capable drives always get the Instant Secure Erase item, even when it is
			// disabled. It is enabled when reprovisioning is allowed, or when security is
			// supported and the drive is both locked and foreign.
			if (phy.isFDECapable()) {
				String[] eraseprop = Resource
						.getResourceMnemonic(Resource.getString(
								"PHDRIVE_SECURE_ERASE_OP",
								"Instant Secure (E)rase"));
				JMenuItem itemSecureErase = new JMenuItem(eraseprop[0]);
				itemSecureErase.setMnemonic(eraseprop[1].charAt(0));
				itemSecureErase
						.setToolTipText(Resource
								.getString(
										"PHDRIVE_SECURE_ERASE_OP_DESC",
										"Securely erases the drive, removing drive security."));

				try {

					if (p.getAllAllowedOperations().isReprovisionAllowed()
							|| ((_aHelper.isSecuritySupported())
									&& p.getInformation()
											.getSecurity_MR_PD_INFO()
											.getLocked() && p.getInformation()
									.getSecurity_MR_PD_INFO().getForeign())) {
						itemSecureErase.setEnabled(true);
					} else {
						itemSecureErase.setEnabled(false);
					}

					itemSecureErase
							.addActionListener(new SecureEraseAction());
					// Added only after the checks and listener setup succeed; an exception above
					// skips this line.
					m.add(itemSecureErase);

				}

				// On any exception the Instant secure erase menu is not shown.
				catch (Exception e) {
					// Exception occurred while getting allowed operations on
					// the drive, print exception.
					e.printStackTrace();
				}
			} else {
				// Non-FDE drives get Drive Erase only in state 0 and only when they are not
				// secured.
				if ((p.getState() == 0)
						&& !p.getInformation().getSecurity_MR_PD_INFO()
								.getSecured()) {

					try {
						// Refresh the allowed operations before checking them.
						p.updateAllAllowedOperations();
						if (!p.getAllAllowedOperations()
								.canStartSecureEraseNonSED()) {
							eraseAllowed = false;
						}

					} catch (Exception e) {
						// Exception occurred while getting allowed operations
						// on the drive, print exception.
						e.printStackTrace();
					}

					if (eraseAllowed) {
						String[] eraseprop = Resource
								.getResourceMnemonic(Resource.getString(
										"PHDRIVE_ERASE_OP", "Drive (E)rase"));
						JMenuItem itemDriveErase = new JMenuItem(eraseprop[0]);
						itemDriveErase.setMnemonic(eraseprop[1].charAt(0));
						itemDriveErase
								.setToolTipText(Resource
										.getString(
												"PHDRIVE_ERASE_OP_DESC",
												"Drive erase operation overwrites the drive with pre-defined pattern(s), erasing all the data present on it."));

						itemDriveErase.setEnabled(true);
						itemDriveErase
								.addActionListener(new PDSecureEraseAction());
						m.add(itemDriveErase);
					}

				}
			}
		}
		}
		break;		
	// The item is built first but added to the menu only if the drive allows enabling security on
	// JBOD. Any of the three caught exceptions leaves it out.
	case 1147:
		String[] jbodprop = Resource.getResourceMnemonic(Resource.getString("ENABLE_SECURITY_ON_SYSTEM_DRIVE","Enable (S)ecurity"));
		JMenuItem itemMakeJbodSecure = new JMenuItem(jbodprop[0]);
		itemMakeJbodSecure.setMnemonic(jbodprop[1].charAt(0));
		itemMakeJbodSecure.addActionListener(new MakeJbodSecure());
		try{
			if (p.getAllAllowedOperations().enableSecurityonJBOD()){
				m.add(itemMakeJbodSecure);	
				itemMakeJbodSecure.setEnabled(true);
			}
		}
		catch(VKOperationFailedException e){
			e.printStackTrace();
		}
		catch(VKInvalidOperationException v){
			v.printStackTrace();
		}
		catch(VKNotRespondingException a){
			a.printStackTrace();
		}
		break;
	// Requires the adapter to allow MakeEPD, the drive to be in state 0 and the drive not to be
	// foreign. The empty catch means any exception silently leaves the item out.
	case 1185:
		System.out.println("Make EPD Menu");
		String[] makeEPDLabel = Resource.getResourceMnemonic(Resource.getString("MAKE_EPD", "(M)ake EPD"));
		JMenuItem itemMakeEPD = new JMenuItem(makeEPDLabel[0]) ;
		itemMakeEPD.setMnemonic(makeEPDLabel[1].charAt(0));
		itemMakeEPD.addActionListener(new MakeEpd());
		try{
			if(_aHelper.getDeviceObject().getMrConfigAlloweOps().getMakeEPD()==1){
				if((p.getState() == 0)&&(phy.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisForeign()!=1)){
					m.add(itemMakeEPD);
					itemMakeEPD.setEnabled(true);
				}
			}
		}
		catch(Exception e){
			
		}
		break;
	// Only drives flagged as EPD are considered; the item appears only when a logical drive
	// containing the drive allows delete.
	case 1186:
		String[] delEpdlab = Resource.getResourceMnemonic(Resource.getString("DELETE_EPD", "(D)elete EPD"));
		JMenuItem itemDelEpd = new JMenuItem(delEpdlab[0]);
		itemDelEpd.setMnemonic(delEpdlab[1].charAt(0));
		itemDelEpd.addActionListener(new deleteEPD());
		try{
			if(p.getInformation().getproperties_MR_PD_INFO().getIsEPD()==1){
				// Finds the logical drive containing this drive and records its allowed
				// operations. If several logical drives contain it, the last one scanned wins.
				// objAllowedOps is a field, so it is cleared first and a value left from an earlier
				// call cannot apply when no match is found.
				objAllowedOps = null;
				ArrayHelper[] arrays = phy.getParent().getArrays();
				for(int i=0;i<arrays.length;i++){
					LogicalDriveHelper[] lds = arrays[i].getLogicalDriveHelpers();
					for(int j=0;j<lds.length;j++){
						PhysicalDriveHelper[] pdArray = lds[j].getPDListInLd();
						for(int k=0;k<pdArray.length;k++){
							if(phy.getDeviceID() == pdArray[k].getDeviceID()){
									try {
										objAllowedOps = lds[j].getDeviceObject().getAllAllowedOperations();
									} catch (VKOperationFailedException v) {
										v.printStackTrace();
									} catch (VKInvalidOperationException v) {
										v.printStackTrace();
									} catch (VKNotRespondingException v) {
										v.printStackTrace();
									}
								
							}
						}
					}
				}
	
					// A null value means no containing logical drive was found, or every lookup
					// threw, so the item is not added.
					if(objAllowedOps != null && objAllowedOps.isDeleteLD() ){
					System.out.println("if....");
					m.add(itemDelEpd);
					itemDelEpd.setEnabled(true);
				}
			}
		}
		catch(Exception e){
			
		}
		break;
	// Uses the same EPD check and logical drive search as the delete case, but gates the item on
	// isStartFGI instead.
	case 1187:
		String[] initEpdlab = Resource.getResourceMnemonic(Resource.getString("INIT_EPD", "Start (I)nitialization"));
		JMenuItem itemInitEpd = new JMenuItem(initEpdlab[0]);
		itemInitEpd.setMnemonic(initEpdlab[1].charAt(0));
		itemInitEpd.addActionListener(new InitEPD());
		try{
			if(p.getInformation().getproperties_MR_PD_INFO().getIsEPD()==1){
				// Cleared for the same reason as in the delete case: the field would otherwise
				// still hold the result of an earlier search.
				objAllowedOps = null;
				ArrayHelper[] arrays = phy.getParent().getArrays();
				for(int i=0;i<arrays.length;i++){
					LogicalDriveHelper[] lds = arrays[i].getLogicalDriveHelpers();
					for(int j=0;j<lds.length;j++){
						PhysicalDriveHelper[] pdArray = lds[j].getPDListInLd();
						for(int k=0;k<pdArray.length;k++){
							if(phy.getDeviceID() == pdArray[k].getDeviceID()){
									try {
										objAllowedOps = lds[j].getDeviceObject().getAllAllowedOperations();
									} catch (VKOperationFailedException v) {
										v.printStackTrace();
									} catch (VKInvalidOperationException v) {
										v.printStackTrace();
									} catch (VKNotRespondingException v) {
										v.printStackTrace();
									}
								
							}
						}
					}
				}
	
				if (objAllowedOps != null && (objAllowedOps.isStartFGI())) {
					m.add(itemInitEpd);
					itemInitEpd.setEnabled(true);
				}
			}
			}
		catch(Exception e){
			
		}
		break;
		}//end switch opcode
} //end populateOperationMenu

	/**
	 * Matches only against the first drive listed in each logical drive and returns that drive's
	 * target ID from the first match in array order. It returns 0 when nothing matches.
	 */
	public int getVDtargetID(int deviceId){
		AdapterHelper _aHelper = phy.getParent();
		ArrayHelper[] arrays = _aHelper.getArrays();
		for(int i=0;i<arrays.length;i++){
			LogicalDriveHelper[] lds = arrays[i].getLogicalDriveHelpers();
			for(int j=0;j<lds.length;j++){
				PhysicalDriveHelper[] pdArray = lds[j].getPDListInLd();
				if(deviceId == pdArray[0].getDeviceID()){
					return lds[j].getInformation().getldConfig().getproperties().getldRef().gettargetId();
					}
			}
		}
		return 0;
	}
	/**
	 * Uses the same first-drive matching as getVDtargetID and returns null when no logical drive
	 * matches.
	 */
	public SASLogicalDrive getSasLogicalDrive(int deviceId){
		AdapterHelper _aHelper = phy.getParent();
		ArrayHelper[] arrays = _aHelper.getArrays();
		for(int i=0;i<arrays.length;i++){
			LogicalDriveHelper[] lds = arrays[i].getLogicalDriveHelpers();
			for(int j=0;j<lds.length;j++){
				PhysicalDriveHelper[] pdArray = lds[j].getPDListInLd();
				if(deviceId == pdArray[0].getDeviceID()){
					return lds[j].getDeviceObject();
				}
			}
		}
		return null;
	}
				
	/**
	 * Opens the drive erase dialog for non-FDE drives; the dialog handles everything after that.
	 */
	class PDSecureEraseAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			new PhysicalDriveEraseDialog(phy).buildUI();
		}//end actionPerformed
	}//end class PDSecureEraseAction

	/**
	 * Used for the three-pass verify erase path set up in populateOperationMenu.
	 */
	class PDSSEraseAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			new PhysicalDriveSSEraseDialog(phy).buildUI();
		}//end actionPerformed
	}//end class PDSSEraseAction

	/**
	 * Looks up the logical drive at click time, using the first-drive matching of
	 * getSasLogicalDrive.
	 */
	class InitEPD implements ActionListener{
		public void actionPerformed(ActionEvent event){
			
			SASLogicalDrive sasldrive = getSasLogicalDrive(phy.getDeviceID());
			new EPDInitDialog(sasldrive).buildUI();
		}//end actionPerformed
	}//end Class InitEpd
	
	/**
	 * Option 0 of the confirmation dialog means proceed. Reprovisioning is checked first;
	 * otherwise a different operation is issued only for a secure, foreign and locked drive on an
	 * adapter that supports security. If neither applies, nothing is issued.
	 */
	class SecureEraseAction implements ActionListener{
		public void actionPerformed(ActionEvent event){
			ConfirmSecureEraseDialog csd = new ConfirmSecureEraseDialog(phy);
			csd.buildUI();
			if(csd.getSelectedOption() == 0){
				AdapterHelper _aHelper = phy.getParent();
				SASPhysicalDrive p = phy.getDeviceObject();
				try {
            	// Allowed operations are queried again at click time, so a change since the menu
            	// was built is taken into account.
            	if (p.getAllAllowedOperations().isReprovisionAllowed()) {
						phy.issueOperation(new OperationDetails(34341632,null));
        	 }
        	 
        	 else{
        	 
        		 if ((_aHelper.isSecuritySupported())
        				 && phy.isSecureForeign()
								&& phy.isSecureLocked()){
        			 phy.issueOperation(new OperationDetails(34341120,null));
        		 }
						
				}
        	 }
           catch (VKOperationFailedException e) {
			  e.printStackTrace();
		}catch (VKInvalidOperationException e) {
			e.printStackTrace();
		}catch (VKNotRespondingException e) {
			e.printStackTrace();
		}

			}
		}//end actionPerformed
	}//end class SecureEraseAction implements ActionListener

	/**
	 * Asks for confirmation, then fires the same delete operation on each logical drive that lists
	 * this drive. A failure is printed and the loop moves on to the next logical drive.
	 */
	class deleteEPD implements ActionListener{
		public void actionPerformed(ActionEvent event){
			StringBuffer sb = new StringBuffer(Resource.getString("MSG_DELETE_EPD_TEXT1","<html>You have chosen to delete EPD"));
			// The device ID appears twice in the prompt: once in the statement and once in the
			// closing question.
			sb.append(" " + phy.getDeviceID() + ".  ");
			sb.append(Resource.getString("MSG_DELETE_EPD_TEXT2","All data<br> on the EPD will be lost"));
			sb.append(".<br><br>"+ Resource.getString("MSG_DELETE_EPD_TEXT4","Are you sure you want to delete EPD")+" "+phy.getDeviceID()+"?</html>");
			String title=Resource.getString("MSG_DELETE_EPD_CONFIRM_TITLE","Confirm Delete EPD");

			// If the user declines the confirmation, nothing is deleted.
			if (CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen,title, sb.toString()) == false) { 
				return;
			}
			
			// delete every logical drive that contains this drive
			ArrayHelper[] arrays = phy.getParent().getArrays();
			for(int a=0;a<arrays.length;a++){
				LogicalDriveHelper[] ldHelper = arrays[a].getLogicalDriveHelpers();
				for(int c=0;c<ldHelper.length;c++){
					PhysicalDriveHelper[] pdHelper = ldHelper[c].getPDListInLd();
					for(int d=0;d<pdHelper.length;d++){
						// Every logical drive that lists the drive gets its own delete, so a drive
						// in several logical drives triggers several operations.
						if(phy.getDeviceID() == pdHelper[d].getDeviceID()){
							OperationDetails od =  new OperationDetails(3,"","",null);
							try {
								ldHelper[c].getDeviceObject().fireOperation(od);
							} catch (VKOperationFailedException v) {
								v.printStackTrace();
							} catch (VKInvalidOperationException v) {
								v.printStackTrace();
							} catch (VKNotRespondingException v) {
								v.printStackTrace();
							}
						}
					}
				}
			}
			}//end actionPerformed
		}//end Class deleteEPD
	
	/**
	 * Issues the operation at once with no confirmation; a failure is only printed.
	 */
	class MakeEpd implements ActionListener{
		public void actionPerformed(ActionEvent event){
			try {
				phy.issueOperation(new OperationDetails(67568128,null));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}//end actionPerformed
	}
	
	/**
	 * Issues the operation at once with no confirmation; as in MakeEpd, a failure is only printed.
	 */
	class MakeJbodSecure implements ActionListener{
		public void actionPerformed(ActionEvent event){
			try {
				phy.issueOperation(new OperationDetails(34342144,null));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}//end actionPerformed
	}//end Class MakeJbodSecure
}
